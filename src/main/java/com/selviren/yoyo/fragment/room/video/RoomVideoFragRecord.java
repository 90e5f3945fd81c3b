/*
 * Empty record type that parameterizes the room video presenter.
 */
package com.selviren.yoyo.fragment.room.video;

import com.selviren.baselib.record.BaseRecord;

public class RoomVideoFragRecord extends BaseRecord {

}
