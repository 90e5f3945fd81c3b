package com.selviren.yoyo.activity.aboutprivacy;

import com.selviren.baselib.record.BaseRecord;

/**
 * 隐私政策页面记录数据.
 */
public class AboutPrivacyActRecord extends BaseRecord {

}
