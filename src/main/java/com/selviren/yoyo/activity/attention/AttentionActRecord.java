/*
 * Holds the two server replies for the attention screen and gives null-tolerant access to them.
 * Counts fall back to 0, and the list getters fall back to a fresh empty record while no reply has
 * been stored.
 */
package com.selviren.yoyo.activity.attention;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.UserFollowListRecord;

import java.util.List;

public class AttentionActRecord extends BaseRecord {

    public UserFollowListRecord attentionList;
    public UserGuardedServerRecord guardRecord;


    public int getAttentionCount() {
        // Returns 0 both before the follow-list reply arrives and when that reply has no list.
        return attentionList == null || attentionList.list == null ? 0 : attentionList.list.size();
    }

    public UserFollowListRecord getFollowList() {
        return attentionList == null ? new UserFollowListRecord() : attentionList;
    }


    public int getGuardCount() {
        return guardRecord == null || guardRecord.list == null ? 0 : guardRecord.list.size();
    }

    public UserGuardedServerRecord getGuardList() {
        return guardRecord == null ? new UserGuardedServerRecord() : guardRecord;
    }

    /**
     * Description: 用户守护列表
     */
    public static final class UserGuardedServerRecord extends BaseRecord {
        public List<UserRecord> list;
    }

}
