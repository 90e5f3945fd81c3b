/*
 * Record type with no fields of its own, used as SongSinglerPresenter's record type.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_singler;

import com.selviren.baselib.record.BaseRecord;

public class SongSinglerRecord extends BaseRecord {

}
