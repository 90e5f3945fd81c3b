/*
 * Presenter for the room video fragment; loading data maps the live-status event to a
 * LiveStatusListener, which drives the fragment's play state.
 */
package com.selviren.yoyo.fragment.room.video;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter2;

public class RoomVideoPresenter extends BasePresenter2<RoomVideoFragment, RoomVideoFragRecord> {

    @Override
    public void loadDatas() {
        //主播开播状态变更
        mapEvent("update_singer_live_status", new LiveStatusListener(this));
    }

    @Override
    protected void onClick(View v, Object tag) {

    }

    @Override
    protected void onServerCallback(String key, ServerBinderData rec) {

    }

}
