/*
 * Holds a song list together with an untyped calc map whose values keep whatever types they were
 * given.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.Map;

public class RoomSongListRecord extends BaseRecord {
    public Map<String, Object> calc;
    public ArrayList<SongRecord> list;
}
