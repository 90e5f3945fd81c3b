/*
 * Wraps one list of user records as search results, with no other state.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.List;

public class SearchServerRecord extends BaseRecord {

    public List<UserRecord> list; // 搜索结果列表

}
