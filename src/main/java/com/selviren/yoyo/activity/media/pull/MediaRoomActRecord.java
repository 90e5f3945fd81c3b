/*
 * Empty record type that extends BaseRecord and adds no fields or behavior of its own.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.baselib.record.BaseRecord;

public class MediaRoomActRecord extends BaseRecord {
}
