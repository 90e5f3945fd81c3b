/*
 * Empty record type that adds no fields or behaviour to BaseRecord.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import com.selviren.baselib.record.BaseRecord;

public class RoomCardFragRecord extends BaseRecord { }
