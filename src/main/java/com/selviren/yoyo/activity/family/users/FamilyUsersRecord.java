package com.selviren.yoyo.activity.family.users;

import com.selviren.baselib.record.BaseRecord;

/**
 * 家族成员数据
 * */
public class FamilyUsersRecord extends BaseRecord {

}
