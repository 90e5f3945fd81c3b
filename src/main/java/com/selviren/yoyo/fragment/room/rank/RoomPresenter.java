package com.selviren.yoyo.fragment.room.rank;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter2;

/**
 * Presenter of the room rank list. The list reads RoomModel, so the presenter only passes on
 * failed requests.
 */
public class RoomPresenter extends BasePresenter2<RankListFragment, RankListFragRecord> {

    @Override
    protected void onClick(View view, Object param) {
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
    }

    @Override
    protected void onServerFailedCallback(String cmd, ServerBinderData data) {
        super.onServerFailedCallback(cmd, data);
        fragment.onServerFailed(cmd, data);
    }
}
