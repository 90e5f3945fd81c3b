/*
 * Receives row actions from the song list adapter. "add" passes the song to the fragment's
 * submitSong, which checks the price and opens the confirm dialog. "del" asks the fragment's
 * presenter to delete the song by its id. Any other action does nothing.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy;

import android.support.annotation.NonNull;

import com.selviren.yoyo.record.server.room.SongRecord;

import callback.OperationListener;

class SongShowCallback implements OperationListener<SongRecord> {

    final SongShowFragment fragment;

    SongShowCallback(SongShowFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onTermination(@NonNull SongRecord song,
                              String action,
                              byte[] data) {
        handleResult(song, action, data);
    }

    public void handleResult(@NonNull SongRecord song, String action, byte[] data) {
        if ("add".equals(action)) {
            fragment.submitSong(song);
        } else if ("del".equals(action)) {
            fragment.presenter().deleteSong(song.id);
        }

    }
}
