package com.selviren.yoyo.activity.name;

import com.selviren.baselib.record.BaseRecord;

/**
 * 修改昵称
 *
 */
public class UpdateNickNameRecord extends BaseRecord {
}
