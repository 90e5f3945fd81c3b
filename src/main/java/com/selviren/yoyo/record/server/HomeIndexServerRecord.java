/*
 * Wraps a single list of user records for the home index, with no other state.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.List;

public class HomeIndexServerRecord extends BaseRecord {

    public List<UserRecord> list; // 数据列表

}
