package com.selviren.yoyo.activity.aboutapp;

import com.selviren.baselib.record.BaseRecord;

/**
 * 关于软件页面记录数据.
 */
public class AboutAppActRecord extends BaseRecord {

}
