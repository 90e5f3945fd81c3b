package com.selviren.yoyo.activity.media.pull.end;

import com.selviren.baselib.record.BaseRecord;

/**
 * 直播结束房间记录信息
 */
public class EndRoomRecord extends BaseRecord {
}
