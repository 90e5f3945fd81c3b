/*
 * Empty record type used as ReportSucPresenter's BasePresenter record parameter.
 */
package com.selviren.yoyo.activity.report.suc;

import com.selviren.baselib.record.BaseRecord;

public class ReportSucActRecord extends BaseRecord {
}
