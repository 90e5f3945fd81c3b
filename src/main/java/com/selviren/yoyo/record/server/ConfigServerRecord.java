/*
 * Groups configuration data into one record: three version strings, a URL set, and lists of gifts,
 * gift animations, emoji, versions, tags, regions and user and star levels, plus an int array of
 * room-number limits. Each nested type is a non-static inner class with only public fields, so
 * constructing one directly needs an enclosing ConfigServerRecord instance. No method here reads
 * or validates the values, so whatever fills the fields decides which of them may be null.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;

public class ConfigServerRecord extends BaseRecord {
    public String js_version;
    public String img_version;
    public String css_version;
    public UrlRecord configUrl;//地址相关
    public List<GiftRecord> gift;
    public List<GiftAnimRecord> appGift;
    public List<EmojjRecord> emojj;
    public List<VersionRecord> version;
    public List<String> tag;
    public List<RegionRecord> region;
    public List<UserLevelRecord> userLevel;
    public List<StarLevelRecord> starLevel;
    /**
     * An array rather than a list; it may be null, and no length is enforced here.
     */
    public int[] roomNumLimit;

    public class UrlRecord extends BaseRecord {
        public String fileUrl;//拉流地址
        public String swfUrl;//推流地址
        public String chatUrl;//聊天服务器地址
        public String staticUrl;//图片资源服务器
        public String pageUrl; //页面服务器地址
        public String hostUrl; //域名地址
        public String version;//版本
        /**
         * agreeSongTime, disallowChatTime and disallowEnterTime are bare ints, and this class
         * fixes no unit for them.
         */
        public int agreeSongTime;//同意点歌的过期时间
        public int disallowChatTime; //禁言默认时间
        public int disallowEnterTime; //禁止进入房，机器人
    }

    /**
     * 礼物
     */
    public class GiftRecord extends BaseRecord {
        public String tag;
        public String icon;
        public String name;
        public int price;
        /**
         * convert is a double while price is an int, so the conversion factor can be fractional.
         */
        public double convert;
        public String desc;
        public String unit;
        public int isOff;
        public int type;
        public int showType;
        public int subType; // 礼物子分类
        public String dueTime;
        public int vip; // vip特权
        public int classic; // 是否经典礼物，经典礼物升级会有金枪鱼继承
        public int weekStar;
        public int beanExpScale; //送房间礼物经验调整系数
        public String mcid;
    }

    public class GiftAnimRecord extends BaseRecord {
        public String icon;
        public String version;
        public String url;
        public String tag;
        public String replaceName;
        public String animTag;
    }

    public class EmojjRecord extends BaseRecord {
        public String img;
        public String em;
        /**
         * isQuick is a String, so the 0 to 3 codes arrive as text and must be compared as strings,
         * not ints.
         */
        public String isQuick; // 0不快捷1发送0-8表情，2发送全部表情，3有排行展示
    }

    public class RegionRecord extends BaseRecord {
        public String name;
        public List<String> sub;
    }

    public class UserLevelRecord extends BaseRecord {
        public String name;
        public String icon;
        public int level;
        public int exp;
    }

    public class StarLevelRecord extends BaseRecord {
        public String name;
        public String icon;
        public int step;
        public int level;
        public int exp;
    }

    public class VersionRecord extends BaseRecord {
        public int id;
        public String version;
        public String channel;
        public String platform;
        public int force;
        public String url;
        public int createTime;
    }
}
