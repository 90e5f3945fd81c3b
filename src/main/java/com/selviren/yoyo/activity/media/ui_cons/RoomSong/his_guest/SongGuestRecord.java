/*
 * Empty record type that fills the record type parameter of SongGuestPresenter's base class.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_guest;

import com.selviren.baselib.record.BaseRecord;

public class SongGuestRecord extends BaseRecord {

}
