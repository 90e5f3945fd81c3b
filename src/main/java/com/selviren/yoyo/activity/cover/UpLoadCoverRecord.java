/*
 * Empty record type paired with UpLoadCoverPresenter, adding nothing to BaseRecord.
 */
package com.selviren.yoyo.activity.cover;

import com.selviren.baselib.record.BaseRecord;

public class UpLoadCoverRecord extends BaseRecord {
}
