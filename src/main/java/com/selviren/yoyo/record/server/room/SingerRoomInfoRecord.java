/*
 * Holds a host's room settings and live state. allowpublicchat starts as "1" and userNum as 0,
 * while the object fields start null and the other numbers and flags start at zero or false.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;
import java.util.Set;

/**
 * 主播房间信息
 */
public class SingerRoomInfoRecord extends BaseRecord {
    public int roomId; // 主播房间号
    public int type; // 主播类型
    public String rtmpUrl; // 直播源信息
    public int price;
    public boolean isLive;
    /**
     * Entries are DisallowRecord instances, each pairing a uid with a time.
     */
    public Set<DisallowRecord> disallowChats;
    public List<String> managers;
    public String welcome; //欢迎词
    public String title;
    public String cover;
    public String allowpublicchat = "1"; // 是否允许发言
    public String notice; // 公告
    public LiveRecord live; // 直播信息
    public String bg;
    public int userNum = 0;
    public String offlineVideoUrl;

    public class DisallowRecord extends BaseRecord {

        public long disallowTime;
        public String uid;

        /**
         * The int time is widened into the long disallowTime.
         */
        public DisallowRecord(String uid, int time) {
            this.uid = uid;
            this.disallowTime = time;
        }
    }

    public class LiveRecord extends BaseRecord {
        public String client;
        /**
         * lastTime and startTime are longs, and no unit is set for them here.
         */
        public long lastTime, startTime;
        public int liveId;
    }
}
