/*
 * Server result for the room song list, which SongShowPresenter passes to
 * SongShowFragment.showSongs.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.room.SongRecord;

import java.util.ArrayList;

public class SongShowRecord extends BaseRecord {

    public ArrayList<SongRecord> list;
}
