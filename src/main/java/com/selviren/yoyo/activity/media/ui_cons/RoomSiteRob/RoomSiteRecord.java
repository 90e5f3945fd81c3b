/*
 * Empty record type that fills the seat presenter's record parameter.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSiteRob;

import com.selviren.baselib.record.BaseRecord;

public class RoomSiteRecord extends BaseRecord {
}
