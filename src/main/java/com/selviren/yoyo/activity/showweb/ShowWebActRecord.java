/*
 * Empty record type serving as the web page presenter's record.
 */
package com.selviren.yoyo.activity.showweb;

import com.selviren.baselib.record.BaseRecord;

public class ShowWebActRecord extends BaseRecord {
}
