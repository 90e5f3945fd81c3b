/*
 * Holds one guard entry: the guarding user, an online flag, the expiry text and a tag. The getters
 * and setters pass values through unchecked.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;

public class GuardUserRecord extends BaseRecord {
    public boolean online;
    public String expireTime;
    public RoomUserRecord user;
    /**
     * RoomUserMountRecord.getMount compares this tag with CommonModel.GOLD_GUARD_TAG to choose
     * between a gold-guard mount and a guard mount.
     */
    public String tag;

    public String getExpireTime() {
        return expireTime;
    }

    public String getTag() {
        return tag;
    }

    public RoomUserRecord getUser() {
        return user;
    }

    public boolean isOnline() {
        return online;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUser(RoomUserRecord user) {
        this.user = user;
    }
}
