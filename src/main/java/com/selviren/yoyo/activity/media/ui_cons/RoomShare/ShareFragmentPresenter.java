/*
 * Presenter for the share dialog; both handlers are empty, so ShareFragment handles its own
 * clicks.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomShare;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

public class ShareFragmentPresenter extends BaseFragmentPresenter<ShareFragment, ShareRecord> {

    @Override
    protected void onClick(View view, Object data) {

    }

    @Override
    protected void onServerCallback(String key, ServerBinderData data) {

    }

}
