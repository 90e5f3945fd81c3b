/*
 * Holds the song dialog's data: songList takes each fetched page of songs, and alreadySongList
 * holds only the latest non-empty fetch of already-requested songs.
 */
package com.selviren.yoyo.dialogFrag.room.song;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.room.RoomSongListRecord;
import com.selviren.yoyo.record.server.room.SongRecord;

import java.util.ArrayList;

public class SongDialogFragRecord extends BaseRecord {

    public ArrayList<SongRecord> songList = new ArrayList<SongRecord>();
    public ArrayList<SongRecord> alreadySongList = new ArrayList<SongRecord>();
    public int lastPage = 0;
    public int pageNum = 1;

    public void fillAlreadySongListData(RoomSongListRecord data) {
        if (data != null && data.list.size() > 0) {
            // A null or empty response returns early, so the previous list is kept instead of
            // being cleared.
            alreadySongList.clear();
            alreadySongList.addAll(data.list);
        }
    }

    public void fillSongListData(RoomSongListRecord data) {
        if (data != null && data.list.size() > 0) {
            // Nothing is cleared first, so each call appends another page after the songs already
            // held.
            songList.addAll(data.list);
        }
    }

}
