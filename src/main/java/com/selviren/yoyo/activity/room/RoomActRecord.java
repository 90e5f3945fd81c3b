/*
 * Empty BaseRecord subclass for the room activity; it adds no fields or methods.
 */
package com.selviren.yoyo.activity.room;

import com.selviren.baselib.record.BaseRecord;

public class RoomActRecord extends BaseRecord {
}
