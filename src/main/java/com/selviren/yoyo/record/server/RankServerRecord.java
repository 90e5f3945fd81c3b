/*
 * Collects several leaderboards in one record. The user, singer and hot rankings are each split
 * into day, week, month and total lists of user records. The gift ranking has singer and user
 * lists, and the family ranking is split into consume, income and singer boards, each with
 * current, last and total lists. The three day/week/month/total classes share one shape but are
 * distinct types, and so are the three family board classes. All nested classes are non-static
 * inner classes holding only public fields, so building one needs an enclosing RankServerRecord.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.List;

/**
 * @content 排行榜数据实体
 */
public class RankServerRecord extends BaseRecord {

    public AllUserRankTypeRecord user; // 用户足迹
    public AllRankTypeRecord singer; // 歌手足迹
    public AllHotRankTypeRecord hot; // 热度排行
    public GiftRankTypeRecord giftRank; // 收礼排行
    public FamilyRankTypeRecord familyRank; //家族排行

    /**
     * 用户足迹排行
     */
    public class AllUserRankTypeRecord extends BaseRecord {
        public List<UserRecord> day;
        public List<UserRecord> week;
        public List<UserRecord> month;
        public List<UserRecord> total;
    }

    /**
     * 歌手足迹排行
     */
    public class AllRankTypeRecord extends BaseRecord {
        public List<UserRecord> day;
        public List<UserRecord> week;
        public List<UserRecord> month;
        public List<UserRecord> total;
    }

    /**
     * 热度排行（人气，抱抱）
     */
    public class AllHotRankTypeRecord extends BaseRecord {
        public List<UserRecord> day;
        public List<UserRecord> week;
        public List<UserRecord> month;
        public List<UserRecord> total;
    }

    /**
     * 收礼排行
     */
    public class GiftRankTypeRecord extends BaseRecord {
        /**
         * The singer and user lists both use the same last-period singer entry type, so user rows
         * carry the same gift fields.
         */
        public List<GiftRankSingerLastRecord> singer;
        public List<GiftRankSingerLastRecord> user;
    }

    /**
     * 上期歌手
     */
    public class GiftRankSingerLastRecord extends BaseRecord {
        public String uid; // uid
        public String alias; // 姓名
        public String avatar; // 头像
        public String icon; // 爵位
        public String levelIcon; // 经验等级
        public int level; // 经验等级
        public String niceId; // 优优号
        /**
         * price and num are kept separately, so a total has to be computed by the caller; for
         * example, price 10 times num 3 gives 30.
         */
        public int price; // 礼物价格
        public int num; // 礼物数量
        public String name;// 礼物名字
    }

    /**
     * 家族排行
     */
    public class FamilyRankTypeRecord extends BaseRecord {
        public FamilyConsumeRecord consume;
        public FamilyIncomeRcord income;
        public FamilySingerRecord singer;
    }

    /**
     * 家族排行歌手
     */
    public class FamilySingerRecord extends BaseRecord {
        public List<FamilyRankItemRecord> curr; // 本期
        public List<FamilyRankItemRecord> last; // 上期
        public List<FamilyRankItemRecord> total; // 总榜
    }

    /**
     * 家族排行收入
     */
    public class FamilyIncomeRcord extends BaseRecord {
        public List<FamilyRankItemRecord> curr; // 本期
        public List<FamilyRankItemRecord> last; // 上期
        public List<FamilyRankItemRecord> total; // 总榜
    }

    /**
     * 家族排行消费
     */
    public class FamilyConsumeRecord extends BaseRecord {
        public List<FamilyRankItemRecord> curr; // 本期
        public List<FamilyRankItemRecord> last; // 上期
        public List<FamilyRankItemRecord> total; // 总榜
    }

    /**
     * 家族排行item
     */
    public class FamilyRankItemRecord extends BaseRecord {
        public String id;// 家族Id
        public String name;// 家族名字
        public String badgeImg;// 家族徽章
        public String chiefAlias; // 族长昵称
        public int chiefId; // 族长Id
        public int userNum;
        /**
         * bean and coin are strings while userNum and sortId are ints, so these totals need
         * parsing before any numeric use.
         */
        public String bean; // 家族贝壳
        public String coin; // 家族金币
        public int singetNum;
        public int sortId;
        public String photo;
    }
}
