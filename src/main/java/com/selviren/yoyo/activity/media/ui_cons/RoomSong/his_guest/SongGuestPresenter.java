/*
 * When data loads, requests the songs already requested in the current room and forwards the
 * returned list to the fragment's showSongs.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_guest;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.SongPreRecord;
import com.selviren.yoyo.model.RoomModel;

import presenter.BasePresenter2;

public class SongGuestPresenter extends BasePresenter2<SongGuestFragment, SongGuestRecord> {

    public void requestAlreadySongs() {
        // Posts only the room id taken from RoomModel.
        callServer("call_server_method_post_room_already_songs", new PostParamHandler(new String[]{"roomId", RoomModel.getInstance().getRoomId()}));
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        requestAlreadySongs();
    }

    @Override
    protected void onServerCallback(String tag, ServerBinderData data) {
        if ("call_server_method_post_room_already_songs".equals(tag)) {
            // A null record skips the update, leaving the list as it was.
            SongPreRecord preRecord = (SongPreRecord) data.record;
            if (preRecord != null) {
                mFragment.showSongs(preRecord.getList());
            }
        }
    }

    @Override
    protected void onClick(View v, Object tag) {

    }
}
