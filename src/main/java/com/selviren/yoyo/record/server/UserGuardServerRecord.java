package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.List;

public class UserGuardServerRecord extends BaseRecord {

    public List<GuardUserRecord> list; // 用户列表

    /**
     * Static and extends UserRecord, so each entry carries every user field, the guard's dates and
     * icon (expireTime, createTime, tagImg) among them.
     */
    public static class GuardUserRecord extends UserRecord {
    }

}
