/*
 * Empty record type that fills the share presenter's record parameter.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomShare;

import com.selviren.baselib.record.BaseRecord;

public class ShareRecord extends BaseRecord {
}
