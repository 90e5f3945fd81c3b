/*
 * Record type for the preview screen that adds nothing to BaseRecord.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import com.selviren.baselib.record.BaseRecord;

public class PreViewRecord extends BaseRecord {
}
