/*
 * Presenter for the song-request dialog that hides the room's full-screen chat view while the
 * dialog loads its data. It shows the chat view again on destroy, in both cases through dispatch
 * with a Boolean flag.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

/**
 * 点歌控制
 */
public class SongPrePresenter extends BaseFragmentPresenter<SongPreFragment, SongPreRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        dispatch("room_full_screen_chat_view_visibility", Boolean.valueOf(false));
    }

    @Override
    protected void onClick(View v, Object data) {

    }

    @Override
    protected void onServerCallback(String tag, ServerBinderData serverBinderData) {

    }

    @Override
    public void onDestroy() {
        // Restores the chat view before the base teardown, as the counterpart of the hide request
        // in loadDatas.
        dispatch("room_full_screen_chat_view_visibility", Boolean.valueOf(true));
        super.onDestroy();

    }
}
