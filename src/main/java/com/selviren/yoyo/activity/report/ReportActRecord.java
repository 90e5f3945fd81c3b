/*
 * Empty record type that ReportPresenter names as its BasePresenter record parameter.
 */
package com.selviren.yoyo.activity.report;

import com.selviren.baselib.record.BaseRecord;

public class ReportActRecord extends BaseRecord {
}
