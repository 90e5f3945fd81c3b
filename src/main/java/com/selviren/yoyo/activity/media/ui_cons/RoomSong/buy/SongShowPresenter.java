/*
 * Connects the song list screen to the server. It loads the singer's songs when the data loads,
 * and sends add and delete requests. Replies come back under the same tag strings. The list reply
 * is passed to SongShowFragment.showSongs. After a successful add or delete it shows a toast and
 * loads the list again, so the adapter reflects the change. mRecord holds the most recent list
 * result.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.model.RoomModel;

import presenter.BaseFragmentPresenter;

public class SongShowPresenter extends BaseFragmentPresenter<SongShowFragment, SongShowRecord> {

    private SongShowRecord mRecord;

    /**
     * Requests the songs of the room's singer, not of the current user, so guests and the singer
     * see the same list.
     */
    private void loadSongs() {
        callServer("call_server_method_get_room_songs",
                new PostParamHandler(new String[]{
                        "uid", RoomModel.getInstance().getSingerUid()}));
    }

    protected void deleteSong(String id) {
        callServer("call_server_method_get_room_singler_del_song",
                new PostParamHandler(new String[]{"songId", id}));
    }

    protected void addSong(String name, String singer) {
        callServer("call_server_method_get_room_singler_add_song",
                new PostParamHandler(new String[]{"name", name, "singer", singer}));
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        loadSongs();
    }

    @Override
    protected void onClick(View v, Object data) {
    }

    @Override
    protected void onServerCallback(String tag, ServerBinderData serverBinderData) {
        if ("call_server_method_get_room_songs".equals(tag)) {
            // A null record leaves the list on screen unchanged.
            mRecord = (SongShowRecord) serverBinderData.record;
            if (mRecord != null) {
                mFragment.showSongs(mRecord.list);
            }
        } else if ("call_server_method_get_room_singler_del_song".equals(tag)) {
            ToastUtil.showToast(mFragment.getActivity(), "删除成功");
            // Reloads the list after a delete so the removed row disappears.
            this.loadSongs();
        } else if ("call_server_method_get_room_singler_add_song".equals(tag)) {
            ToastUtil.showToast(mFragment.getActivity(), "添加成功");
            // Clears the name field before reloading, so the form is ready for the next song.
            mFragment.clearInputs();
            this.loadSongs();
        }
    }
}
