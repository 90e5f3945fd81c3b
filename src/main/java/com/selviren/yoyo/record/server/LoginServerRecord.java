/*
 * Holds one UserInfoServerRecord, nested under user, as its only field.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

/**
 * @content 登录服务器数据解析
 */
public class LoginServerRecord extends BaseRecord {
    public UserInfoServerRecord user;
}
