/*
 * Record that holds a song list. The getter creates an empty list on first use, so it never
 * returns null, but the public field can still be null.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.room.SongRecord;

import java.util.ArrayList;

public class SongPreRecord extends BaseRecord {
    public ArrayList<SongRecord> list;

    public ArrayList<SongRecord> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
