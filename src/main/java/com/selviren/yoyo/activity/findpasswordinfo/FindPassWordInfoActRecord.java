package com.selviren.yoyo.activity.findpasswordinfo;

import com.selviren.baselib.record.BaseRecord;

/**
 * 找回密码页面
 */
public class FindPassWordInfoActRecord extends BaseRecord {

}
