package com.selviren.yoyo.activity.media.ui_cons.RoomAudience;

import com.selviren.baselib.record.BaseRecord;

/**
 * 观众列表
 */
public class AudienceRecord extends BaseRecord {
}
