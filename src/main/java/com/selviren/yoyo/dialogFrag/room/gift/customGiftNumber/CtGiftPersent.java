/*
 * Presenter paired with CtGiftNumberDialog and CtGiftRecode. Both its click and server-callback
 * hooks are empty, so the dialog's own overrides do the work.
 */
package com.selviren.yoyo.dialogFrag.room.gift.customGiftNumber;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

public class CtGiftPersent extends BaseFragmentPresenter<CtGiftNumberDialog, CtGiftRecode>{
    @Override
    protected void onClick(View view, Object param) {

    }

    @Override
    protected void onServerCallback(String method, ServerBinderData info) {

    }
}
