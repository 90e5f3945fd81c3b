package com.selviren.yoyo.activity.notification;

import com.selviren.baselib.record.BaseRecord;

/**
 * 开播提醒
 *
 */
public class NotificationActRecord extends BaseRecord {
}
