/*
 * Describes one user as seen in a room, mostly as short-named string fields paired with getters.
 * Several getters turn missing values into defaults: "", "0", "web", 0 or an empty level record.
 * The boolean checks compare against "1" or "true". RoomUserListRecord builds guest instances of
 * this class, and RoomUserMountRecord extends it with mount data.
 */
package com.selviren.yoyo.record.server.room;

import android.text.TextUtils;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserLevelRecord;

import java.util.List;

/**
 * 房间用户对象
 */
public class RoomUserRecord extends BaseRecord {
    public String a; // 用户id
    public String c; // 昵称
    public String b; // 头像
    /**
     * Defaults to false, and nothing in this class sets it.
     */
    public boolean _origin_by_client = false; //标识是否是客户端自添加的用户
    public String e; // 用户等级
    public String fansCnt; //粉丝数
    public String followCnt; //关注数
    public String f; // 用户等级icon
    public String p; // 是否隐藏身份,1为隐身
    public String d; // 靓号
    public String g; // 明星等级
    public String h; // 明星等级icon
    public String r; //是否是游客
    public String t; //家族
    public String qixi; // 七夕头衔
    public String u; //GM
    public String v; //用户信息来源
    public String i; // 贵宾
    public String m; //市
    public String l; //省份
    public String j;
    public String k;
    public String o;
    public String q;
    public String s;
    public UserLevelRecord y; //新等级
    public LevelTip levelTip;

    public Extra extra;
    public List<Badge> x; // 勋章

    public String getAlias() {
        return c;
    }

    public String getAvatar() {
        return b;
    }

    /*获取城*/
    public String getCity() {
        return m;
    }

    public Extra getExtra() {
        return extra;
    }

    /*获取家族*/
    public String getFamily() {
        // Null becomes "", while an empty string is passed through unchanged.
        return t != null ? t : "";
    }

    /*获取粉丝*/
    public String getFans() {
        // TextUtils.isEmpty treats null and "" alike, so both give "0".
        if (TextUtils.isEmpty(fansCnt)) {
            return "0";
        } else {
            return fansCnt;
        }
    }

    /*获取关注*/
    public String getFollows() {
        if (TextUtils.isEmpty(followCnt)) {
            return "0";
        } else {
            return followCnt;
        }
    }

    /*获取是否隐身*/
    public String getIsHiding() {
        return p;
    }

    /*获取靓号*/
    public String getNiceId() {
        // Returns d only when it is non-empty and differs from the uid a. For example, d equal to
        // a gives "".
        return !TextUtils.isEmpty(d) && !d.equals(a) ? d : "";
    }

    public String getProvince() {
        return l;
    }

    public String getSoure() {
        // A null or empty v reads as "web".
        return TextUtils.isEmpty(v) ? "web" : v;
    }

    public String getStarLevel() {
        return g;
    }

    /*获取明星等级icon*/
    public String getStarLevelIcon() {
        return h;
    }

    public String getUid() {
        return a;
    }

    public UserLevelRecord getUserExpLevel() {
        // The new empty record is not stored in y, so changes made to it are lost.
        if (y == null) {
            return new UserLevelRecord();
        } else {
            return y;
        }
    }

    public int getUserLevel() {
        // An empty e gives 0, while a non-numeric e makes Integer.parseInt throw
        // NumberFormatException.
        return !TextUtils.isEmpty(e) ? Integer.parseInt(e) : 0;
    }

    /*获取用户等级*/
    public String getUserLevelIcon() {
        return f;
    }

    public String getVip() {
        return i;
    }

    public boolean isGM() {
        // Accepts exactly "1" or "true", so a value such as "TRUE" gives false.
        return !TextUtils.isEmpty(u) && (u.equals("1") || "true".equals(u));
    }

    public boolean isGuest() {
        // Guest entries generated by RoomUserListRecord set r to "1", which this check detects.
        return "1".equals(r);
    }

    /*是否隐身*/
    public boolean isHide() {
        // Only an exact "1" counts as hidden.
        return !TextUtils.isEmpty(p) && p.equals("1");
    }

    public void setAlias(String alias) {
        this.c = alias;
    }

    public void setAvatar(String avatar) {
        this.b = avatar;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setStarLevel(String starLevel) {
        this.g = starLevel;
    }

    public void setUid(String uid) {
        this.a = uid;
    }

    /**
     * Every badge field is a raw string, including score, targetScore and day, and none is parsed
     * here.
     */
    public static final class Badge extends BaseRecord {
        public String date;
        public String desc;
        public String name;
        public String score;
        public String icon;
        public String tag;
        public String targetScore;
        public String type;
        public String isWear;
        public String day;
        public String showtype;
        public String condtion;
    }

    public static final class Extra extends BaseRecord {
        public String platform;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }

    /**
     * Unlike the other nested types, it keeps its fields private behind accessors. As a non-static
     * inner class, each instance needs an enclosing RoomUserRecord.
     */
    public class LevelTip extends BaseRecord {
        private String differ;
        private String nextIcon;

        public String getDiffer() {
            return differ;
        }

        public String getNextIcon() {
            return nextIcon;
        }

        public void setDiffer(String differ) {
            this.differ = differ;
        }

        public void setNextIcon(String nextIcon) {
            this.nextIcon = nextIcon;
        }
    }

    public class N extends BaseRecord {
        public S s;
    }

    /**
     * Here score and tag are ints, unlike the string fields of RoomUserMountRecord.Mount. N.s
     * refers to this class.
     */
    public class S extends BaseRecord {
        public String name;
        public int score;
        public String url;
        public int tag;
    }
}
