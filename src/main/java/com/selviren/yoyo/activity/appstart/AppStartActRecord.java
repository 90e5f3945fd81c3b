package com.selviren.yoyo.activity.appstart;

import com.selviren.baselib.record.BaseRecord;

/**
 * 启动页面记录数据.
 */
public class AppStartActRecord extends BaseRecord {

}
