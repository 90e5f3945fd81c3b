package com.selviren.yoyo.fragment.room.info.halfScreen;

import com.selviren.baselib.record.BaseRecord;

/**
 * 半屏标题栏记录类
 * <p/>
 */
public class RoomHalfScreenInfoRecord extends BaseRecord {
}
