/*
 * Presenter for the seat dialog; both handlers are empty, so RoomSiteFragment handles its own
 * clicks.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSiteRob;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

public class RoomSitePresenter extends BaseFragmentPresenter<RoomSiteFragment, RoomSiteRecord> {

    @Override
    protected void onClick(View view, Object data) {
    }

    @Override
    protected void onServerCallback(String key, ServerBinderData data) {
    }

}
