/*
 * Record type for the end-of-live presenter; it adds nothing to BaseRecord.
 */
package com.selviren.yoyo.activity.media.push.action.endLive;

import com.selviren.baselib.record.BaseRecord;

public class EndRecord extends BaseRecord {
}
