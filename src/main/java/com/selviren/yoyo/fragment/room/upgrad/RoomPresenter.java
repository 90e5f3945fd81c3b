package com.selviren.yoyo.fragment.room.upgrad;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

/**
 * Presenter of the guard upgrade animation; the dialog only plays and calls no server.
 */
public class RoomPresenter extends BaseFragmentPresenter<UpGuardFragment, UpGuardRecord> {

    @Override
    protected void onClick(View view, Object param) {
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
    }
}
