/*
 * Wraps one list of user records that a user follows, with no other state.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.List;

public class UserFollowListRecord extends BaseRecord {

    public List<UserRecord> list; // 关注列表

}
