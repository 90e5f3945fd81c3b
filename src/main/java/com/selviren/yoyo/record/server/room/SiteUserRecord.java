/*
 * Pairs a sofaId and a num with an optional occupant. The two-argument constructor delegates with
 * user left null.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;

public class SiteUserRecord extends BaseRecord {
    public String sofaId;
    public String num;
    public RoomUserRecord user;

    public SiteUserRecord(String sofaId, String num) {
        this(sofaId, num, null);
    }

    public SiteUserRecord(String sofaId, String num, RoomUserRecord user) {
        this.sofaId = sofaId;
        this.num = num;
        this.user = user;
    }
}
