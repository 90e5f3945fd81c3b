/*
 * Carries a single flag, which is false when never set.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;

/**
 * Description: 记录是否关注
 */
public class FollowRecord extends BaseRecord {
    public boolean isFollowed;
}
