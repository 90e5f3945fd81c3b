/*
 * Empty subclass of BaseRecord that adds no fields or behaviour.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.baselib.record.BaseRecord;

public class MediaPushRecord extends BaseRecord {
}
