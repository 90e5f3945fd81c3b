/*
 * Holds one song request and its requester. Every scalar, including id, time and sort, is kept as
 * a string, and user carries a full UserRecord.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

public class SongRecord extends BaseRecord {
    public String uniqueId;
    public String singer;
    public String name;
    public String bless;//祝福语
    public String status;
    public String createTime;//点歌时间
    public String id;//歌曲id
    public String uid;//点歌者id
    public String time;//时长
    public String sort;
    public UserRecord user;
    public String fromUid; //赠送者id
}
