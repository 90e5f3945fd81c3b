/*
 * Feeds the song dialog. loadDatas requests the singer's song list for the record's current page
 * and the room's already requested songs, and onServerCallback fills each reply into the record. A
 * song is ordered through buySong in two cases: when the list reports an "add" action on a row, or
 * when the "song" click finds a non-empty name in the search box. The remaining clicks open the
 * description popup or close the dialog.
 */
package com.selviren.yoyo.dialogFrag.room.song;

import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomSongListRecord;
import com.selviren.yoyo.record.server.room.SongRecord;

import callback.OperationListener;
import presenter.BaseFragmentPresenter;

/**
 * Presenter of SongDialogFragment: loads the singer's songs and the room's requested songs into the
 * record, orders a song tapped in the list ("add") or typed in the search box, and routes the
 * dialog's clicks.
 */
public class RoomPresenter extends BaseFragmentPresenter<SongDialogFragment, SongDialogFragRecord>
        implements OperationListener<SongRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        // pageNum is sent as text, for example page 2 goes as "2".
        callServer("call_server_method_get_room_song_list",
                new PostParamHandler("uid", RoomModel.getInstance().getSingerUid(), "page", record().pageNum + ""));
        callServer("call_server_method_post_room_already_song_list",
                new PostParamHandler("roomId", RoomModel.getInstance().getRoomId()));
    }

    private void buySong(SongRecord song) {
        // A missing id or singer is sent as an empty string, so a typed request that has only a
        // name still posts. The blessing is always sent empty.
        callServer("call_server_method_post_room_buy_song", new PostParamHandler(
                "toUid", RoomModel.getInstance().getSingerUid(),
                "songId", TextUtils.isEmpty(song.id) ? "" : song.id,
                "songName", song.name,
                "songSinger", TextUtils.isEmpty(song.singer) ? "" : song.singer,
                "bless", ""));
    }

    @Override
    public void onTermination(SongRecord song, String action, byte[] data) {
        // Any action other than "add" coming from the list is ignored.
        if ("add".equals(action)) {
            buySong(song);
        }
    }

    @Override
    protected void onClick(View view, Object tag) {
        if ("desc".equals(tag)) {
            mFragment.showPopup(view);
        } else if ("back".equals(tag)) {
            mFragment.dismiss();
        } else if ("song".equals(tag)) {
            String name = mFragment.searchEdit.getText().toString();
            // An empty search box shows a toast and orders nothing.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(getActivity(), "歌名不能为空");
                return;
            }
            // A typed request carries only the name, so buySong sends an empty id and an empty
            // singer.
            SongRecord song = new SongRecord();
            song.name = name;
            buySong(song);
        }
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
        if ("call_server_method_get_room_song_list".equals(cmd)) {
            // Both commands reply with a RoomSongListRecord. The command string decides which part
            // of the record is filled.
            record().fillSongListData((RoomSongListRecord) data.record);
        } else if ("call_server_method_post_room_already_song_list".equals(cmd)) {
            record().fillAlreadySongListData((RoomSongListRecord) data.record);
        }
    }
}
