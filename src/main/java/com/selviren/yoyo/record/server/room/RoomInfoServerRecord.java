/*
 * Holds full room details: the entering user, the host, room info, guards, ranks, highlight, week
 * stars, sofa seats and gifts. userInfo, singerInfo, roomInfo, guardList and highLight start as
 * empty objects, while the list and map fields start null. The nested types are shared with
 * RoomCronInfoServerRecord.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.record.server.WeekStarRecord;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 房间服务器数据详情
 */
public class RoomInfoServerRecord extends BaseRecord {

    /**
     * The initializers mean a record that never has these assigned still yields empty objects
     * rather than null.
     */
    public UserRecord userInfo = new UserRecord(); // 进入房间的用户信息
    public UserRecord singerInfo = new UserRecord(); // 主播信息
    public SingerRoomInfoRecord roomInfo = new SingerRoomInfoRecord(); // 房间信息
    public GuardListRecord guardList = new GuardListRecord(); // 守护信息
    /**
     * liveRank, weekStar, sofaList, giftRecord and historyRank have no initializer and stay null
     * until assigned.
     */
    public List<RankRecord> liveRank;//等级榜
    public HighLightRecord highLight = new HighLightRecord();//高光
    public List<WeekStarRecord> weekStar;//周星
    public List<SiteUserRecord> sofaList;
    public LinkedList<GiftRecord> giftRecord;
    /**
     * Keyed by a string, with each value a separate rank list.
     */
    public  Map<String,List<RankRecord>> historyRank;

    /**
     * The accessor names differ from the field names: this pair reads and writes weekStar, and the
     * next pair reads and writes giftRecord.
     */
    public List<WeekStarRecord> getListWeekStar() {
        return weekStar;
    }

    public void setListWeekStar(List<WeekStarRecord> list) {
        this.weekStar = list;
    }

    public LinkedList<GiftRecord> getListGiftRecord() {
        return giftRecord;
    }

    public void setListGiftRecord(LinkedList<GiftRecord> listGiftRecord) {
        this.giftRecord = listGiftRecord;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing RoomInfoServerRecord. The
     * empty constructor is the only one it declares.
     */
    public class RankRecord extends BaseRecord {
        public String score;
        public String uid;
        public RoomUserRecord user;
        public String createTime;

        public RankRecord() {

        }
    }

    public static class GuardListRecord extends BaseRecord {
        public List<GuardUserRecord> list;

        /**
         * online and total are kept as strings, not numbers.
         */
        public String online;
        public String total;
    }

    public static class HighLightRecord extends BaseRecord {
        public String formattime;//格式化时间
        public int num;//总剩余高光数量
        public String time;//倒计时
        public int dailyaddnum;//每日赠送高光数量
        public int dailysendnum;//每日送出高光数量
    }

    public static class NoticeRecord extends BaseRecord {
        /**
         * jin and yin are separate lists of CharSequence, and each is null until set.
         */
        public List<CharSequence> jin;
        public List<CharSequence> yin;
    }


}
