/*
 * Gathers one batch of room state: users, guards, ranks, highlight, week stars, notices and star
 * level. It reuses nested types from RoomInfoServerRecord. Unlike that class, no field has a
 * default here, so any part left unset is null.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserLevelRecord;
import com.selviren.yoyo.record.server.WeekStarRecord;

import java.util.List;

public class RoomCronInfoServerRecord extends BaseRecord {
    public RoomUserListRecord users;//用户列表
    public RoomInfoServerRecord.GuardListRecord guardList;
    public List<RoomInfoServerRecord.RankRecord> liveRank;//等级榜
    public RoomInfoServerRecord.HighLightRecord highLight;//高光
    public List<WeekStarRecord> weekStar;//周星
    public RoomInfoServerRecord.NoticeRecord noticeList;
    /**
     * A plain boolean, so it is false unless set.
     */
    public boolean clearSofa;//清空沙发
    public UserLevelRecord starLevel;
}
