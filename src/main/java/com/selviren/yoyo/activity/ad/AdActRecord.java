package com.selviren.yoyo.activity.ad;

import com.selviren.baselib.record.BaseRecord;

/**
 * 活动页面记录数据.
 */
public class AdActRecord extends BaseRecord {

}
