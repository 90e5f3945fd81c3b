/*
 * Wraps one list of user records as a user's fans, with nothing else.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.List;

public class UserFansServerRecord extends BaseRecord {

    public List<UserRecord> list; // 粉丝列表
    
}
