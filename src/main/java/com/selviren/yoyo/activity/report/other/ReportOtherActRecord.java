/*
 * Empty record type used as ReportOtherPresenter's BasePresenter record parameter.
 */
package com.selviren.yoyo.activity.report.other;

import com.selviren.baselib.record.BaseRecord;

public class ReportOtherActRecord extends BaseRecord {
}
