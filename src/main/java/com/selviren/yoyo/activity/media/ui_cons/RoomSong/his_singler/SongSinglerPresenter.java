/*
 * Fetches the current room's song list through callServer, using the room id from RoomModel, and
 * hands the parsed list to the fragment's showSongs. Agree and refuse send the song's id. When
 * either reply comes back, the list is requested again so the view follows the server.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_singler;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.SongPreRecord;
import com.selviren.yoyo.model.RoomModel;

import presenter.BasePresenter2;

public class SongSinglerPresenter extends BasePresenter2<SongSinglerFragment, SongSinglerRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        requestSongs();
    }

    private void requestSongs() {
        PostParamHandler paramHandler = new PostParamHandler(new String[]{"roomId", RoomModel.getInstance().getRoomId()});
        callServer("call_server_method_post_room_already_songs", paramHandler);
    }

    @Override
    protected void onClick(View v, Object obj) {

    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {
        if ("call_server_method_post_room_already_songs".equals(method)) {
            // A reply without a record leaves the list already shown unchanged.
            if (data.record != null) {
                // The reply record is cast to SongPreRecord.
                SongPreRecord record = (SongPreRecord) data.record;
                fragment.showSongs(record.getList());
            }
        } else if ("call_server_method_get_room_singler_refuse_song".equals(method)
                || "call_server_method_get_room_singler_argeen_song".equals(method)) {
            // The reply's content is not examined; any agree or refuse reply triggers a reload.
            requestSongs();
        }
    }

    protected void refuseSong(final String singId) {
        callServer("call_server_method_get_room_singler_refuse_song", new PostParamHandler(new String[]{"singId", singId}));
    }

    protected void agreeSong(final String singId) {
        callServer("call_server_method_get_room_singler_argeen_song", new PostParamHandler(new String[]{"singId", singId}));
    }
}
