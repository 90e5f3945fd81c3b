package com.selviren.yoyo.activity.notify;

import com.selviren.baselib.record.BaseRecord;

/**
 * 开播提醒
 *
 */
public class SettingNotifyRecord extends BaseRecord {
}
