/*
 * Empty record extending BaseRecord with no members of its own.
 */
package com.selviren.yoyo.fragment.room.info.fullScreen;

import com.selviren.baselib.record.BaseRecord;

public class RoomFullScreenInfoFragRecord extends BaseRecord {

}
