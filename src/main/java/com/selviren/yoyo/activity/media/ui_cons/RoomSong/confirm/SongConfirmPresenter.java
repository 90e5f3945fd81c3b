/*
 * Sends a confirmed song purchase to the server and reacts to the reply. On the buysong callback
 * it shows a success alert and posts a DismissTask, which closes the fragment's dialog one second
 * later. When data loads it dispatches an event that hides the full-screen chat view, and
 * onDestroy dispatches the event that shows it again.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.confirm;

import android.os.Handler;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.media.utils.AlertUtils;
import com.selviren.yoyo.model.RoomModel;

import presenter.BaseFragmentPresenter;

public class SongConfirmPresenter extends BaseFragmentPresenter<SongConfirmFragment, SongConfirmRecord> {

    /**
     * Static, so one Handler serves all instances; the no-argument constructor binds it to the
     * Looper of the thread that first initialises this class.
     */
    private static Handler handler = new Handler();

    protected void buySong(String songId, String songName, String songSinger, String bless) {
        // The recipient is the current singer uid from RoomModel, and parameters are listed as
        // name, value pairs.
        callServer("call_server_method_post_room_buysong", new PostParamHandler(new String[]{
                                "toUid", RoomModel.getInstance().getSingerUid(),
                                "songId", songId,
                                "songName", songName,
                                "songSinger", songSinger,
                                "bless",bless}));
    }

    @Override
    public void onDestroy() {
        // Restores the chat view before the base teardown runs.
        dispatch("room_full_screen_chat_view_visibility", true);
        super.onDestroy();
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        dispatch("room_full_screen_chat_view_visibility", false);
    }

    @Override
    protected void onServerCallback(String tag, ServerBinderData data) {
        if ("call_server_method_post_room_buysong".equals(tag)) {
            AlertUtils.showAlert(getActivity(), "歌曲点播成功");
            // Runs for any callback with this tag, and closes the dialog 1000 ms after the alert
            // is shown.
            handler.postDelayed(new DismissTask(this), 1000);
        }
    }

    @Override
    protected void onClick(View v, Object tag) {

    }

}
