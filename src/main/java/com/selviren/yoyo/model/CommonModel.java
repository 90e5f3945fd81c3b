/*
 * Process-wide cache of the app-start configuration and the lookups built on it.
 * setAppStartServerRecord keeps the record in memory and saves it under its class name;
 * getAppStartServerRecord reloads it from that saved copy while the field is null. Most URL, gift
 * and level helpers go through that getter and read its config without null checks.
 * getRoomNumLimit, getNewVersionConfig and getSingerCategory read the field directly, so they give
 * defaults or null before the record is loaded. It also keeps a hot-user list, gift animation
 * versions in SharedPreferences, and asset paths or bitmaps for level badges.
 */
package com.selviren.yoyo.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selviren.baselib.model.BaseModel;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.AppStartServerRecord;
import com.selviren.yoyo.record.server.ConfigServerRecord;
import com.selviren.yoyo.record.server.RankServerRecord;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CommonModel extends BaseModel {

    public static String GOLD_GUARD_TAG = "152001";//黄金守护tag
    public static String SILVER_GUARD_TAG = "151001";//白银守护tag
    public static String PURPLE_VIP_TAG = "142001";//紫色VIP tag
    public static String YELLOW_VIP_TAG = "141001";//黄色VIP tag
    public static String ROOM_FLY = "131001";//房间飞屏
    public static String GLOBAL_FLY = "131002";//全站飞屏
    /**
     * Asset folder prefixes for badge files named prefix plus level plus .png, e.g. level 5 gives
     * wealthLevel/5.png.
     */
    public static String WEALTH_LEVEL_PRE = "wealthLevel/";//财富等级图片
    public static String ANCHOR_LEVEL_PRE = "anchorLevel/";//主播等级图形图片
    public static int SECRET_CHAT_LEVEL_LIMIT = 3;//私聊等级门槛
    public static String SOURCE_H5 = "h5";
    public static String SOURCE_WEB = "WEB";
    public static String SOURCE_ANDROID = "android";
    public static String SOURCE_IOS = "ios";
    /**
     * Hot users; the list object is created once and setHot only replaces its contents, so
     * references returned by getHot stay current.
     */
    List<UserRecord> hot;

    public CommonModel() {
        hot = new ArrayList<UserRecord>();
    }

    private static CommonModel instance = null;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls build only one.
     */
    public static synchronized CommonModel getInstance() {
        if (instance == null) {
            instance = new CommonModel();
        }
        return instance;
    }

    private AppStartServerRecord appStartServerRecord;
    private RankServerRecord rankServerRecord;
    private List<List<ConfigServerRecord.GiftRecord>> giftConfigs;
    private final String giftAnimVersionsFile = "GIFTANIMVERSION_FILE";
    private List<String> mSingerCategory = null;

    /**
     * Each URL helper appends to a base from the config's URL section, e.g. animId "a1" gives
     * staticUrl + "/flash/a1".
     */
    public String getServerAnimUrl(String animId) {
        return getAppStartServerRecord().config.configUrl.staticUrl + "/flash/" + animId;
    }

    public String getStaticImgUrl(String imgId) {
        return getAppStartServerRecord().config.configUrl.staticUrl + "/images/" + imgId;
    }

    public String getServerFileUrl(String fileId) {
        return getAppStartServerRecord().config.configUrl.fileUrl + "/" + fileId;
    }

    public String getServerChatUrl() {
        return getAppStartServerRecord().config.configUrl.chatUrl;
    }

    public String getSwfUrl() {
        return getAppStartServerRecord().config.configUrl.swfUrl;
    }

    public String getHostUrl() {
        return getAppStartServerRecord().config.configUrl.hostUrl;
    }

    public String getPageUrl() {
        return getAppStartServerRecord().config.configUrl.pageUrl;
    }

    public RankServerRecord getRankServerRecord() {
        return rankServerRecord;
    }

    public void setRankServerRecord(RankServerRecord rankServerRecord) {
        this.rankServerRecord = rankServerRecord;
    }

    public AppStartServerRecord getAppStartServerRecord() {
        if (appStartServerRecord == null) {
            // Restores the record saved by setAppStartServerRecord; if this yields null, the next
            // call tries again.
            appStartServerRecord = (AppStartServerRecord) getSerializable(AppStartServerRecord.class.getSimpleName());
        }
        return appStartServerRecord;
    }

    public ConfigServerRecord.GiftAnimRecord getGiftAnimConfigByTag(String tag) {
        // Linear scan that returns the first record whose tag equals the given one, or null.
        for (ConfigServerRecord.GiftAnimRecord giftAnimRecord : getAppStartServerRecord().config.appGift) {
            if (tag.equals(giftAnimRecord.tag)) {
                return giftAnimRecord;
            }
        }
        return null;
    }

    public ConfigServerRecord.GiftRecord getGiftConfigByTag(String tag) {
        for (ConfigServerRecord.GiftRecord giftRecord : getAppStartServerRecord().config.gift) {
            if (giftRecord.tag.equals(tag)) {
                return giftRecord;
            }
        }
        return null;
    }

    public void setAppStartServerRecord(AppStartServerRecord rec) {
        appStartServerRecord = rec;
        LogUtil.error("CommonModel", "fileUrl:" + rec.config.configUrl.fileUrl);
        LogUtil.error("CommonModel", "staticUrl:" + rec.config.configUrl.staticUrl);
        // Saved under the class's simple name, the same key the getter loads from.
        save(AppStartServerRecord.class.getSimpleName(), rec);
    }

    /**
     * Gift category names, indexed by a gift's classic value.
     */
    private String[] giftClassics = new String[]{"不显示", "普通", "精品", "奢侈", "豪华", "浪漫", "趣味", "专属", "节日"};

    public String getGiftClassicName(int i) {
        // Out-of-range indexes give an empty string instead of throwing.
        return i >= 0 && i < giftClassics.length ? giftClassics[i] : "";
    }

    public int getGiftClassicNum() {
        return giftClassics.length;
    }

    public List<ConfigServerRecord.GiftRecord> getGiftConfig(int classic) {
        // Indexes at or above the category count return null.
        if (classic >= giftClassics.length) return null;
        // One cached list per category, each created empty on first use.
        if (giftConfigs == null) {
            giftConfigs = new ArrayList<List<ConfigServerRecord.GiftRecord>>();
            for (int i = 0; i < giftClassics.length; i++) {
                giftConfigs.add(new ArrayList<ConfigServerRecord.GiftRecord>());
            }
        }
        // A category is filled from config only while its cached list is empty, so a category with
        // no matching gifts is scanned again on every call.
        if (giftConfigs.get(classic).size() == 0) {
            for (ConfigServerRecord.GiftRecord g : getAppStartServerRecord().config.gift) {
                // Only gifts of this category with type 10 and isOff 0 are listed.
                if (g.classic == classic && g.type == 10 && g.isOff == 0) giftConfigs.get(classic).add(g);
                // 在礼物区添加房间飞屏和全站飞屏
                if (classic == 6 && g.isOff == 0) {
                    // Room fly goes first; global fly goes at index min(1, size), which is index 0
                    // in an empty list and second place otherwise.
                    if (ROOM_FLY.equals(g.tag)) {
                        giftConfigs.get(classic).add(0, g);
                    } else if (GLOBAL_FLY.equals(g.tag)) {
                        giftConfigs.get(classic).add(Math.min(1, giftConfigs.get(classic).size()), g);
                    }
                }
            }
        }
        return giftConfigs.get(classic);
    }

    public int getDisallowChatTime() {
        return getAppStartServerRecord().config.configUrl.disallowChatTime;
    }

    public int[] getRoomNumLimit() {
        // Reads the field directly, so with no loaded config or limit it returns the default pair
        // 100 and 200.
        if (appStartServerRecord == null || appStartServerRecord.config == null) {
            return new int[]{100, 200};
        } else if (appStartServerRecord.config.roomNumLimit == null) {
            return new int[]{100, 200};
        } else {
            return appStartServerRecord.config.roomNumLimit;
        }
    }

    public ConfigServerRecord.StarLevelRecord getStarLevelConfigByLevel(int level) {
        List<ConfigServerRecord.StarLevelRecord> starLevels = getAppStartServerRecord().config.starLevel;
        if (level < 0) level = 0;
        // The level is clamped into the list, e.g. -3 reads entry 0, and 50 with 20 entries reads
        // entry 19.
        if (level >= starLevels.size()) level = starLevels.size() - 1;
        return starLevels.get(level);
    }

    public ConfigServerRecord.UserLevelRecord getUserLevelConfigByLevel(int level) {
        List<ConfigServerRecord.UserLevelRecord> userLevels = getAppStartServerRecord().config.userLevel;
        if (level < 0) level = 0;
        // Same clamping as the star levels.
        if (level >= userLevels.size()) level = userLevels.size() - 1;
        return userLevels.get(level);
    }

    public ConfigServerRecord.VersionRecord getNewVersionConfig(String channel) {

        if (appStartServerRecord == null || appStartServerRecord.config == null || appStartServerRecord.config.version == null) {
            return null;
        }
        List<ConfigServerRecord.VersionRecord> version = appStartServerRecord.config.version;

        if (version.size() == 0) {
            return null;
        }
        // Only the first version entry is checked; a different channel there returns null even if
        // a later entry matches.
        if (version.get(0).channel.equals(channel)) {
            return version.get(0);
        } else {
            return null;
        }

    }

    public List<String> getSingerCategory() {
        // Built once from the config tags with "热门" prepended at index 0; stays null until the
        // record is in memory, and later config changes do not rebuild it.
        if (appStartServerRecord != null && mSingerCategory == null) {
            mSingerCategory = new ArrayList<String>(appStartServerRecord.config.tag);
            mSingerCategory.add(0, "热门");
        }
        return mSingerCategory;
    }

    public String getCurGiftAnimVersion(String resName) {
        // Stored per resource name in a private preferences file; a resource never set reads as
        // "1".
        return CommonUtil.appContext.getSharedPreferences(giftAnimVersionsFile, Context.MODE_PRIVATE)
                .getString(resName, "1");
    }

    /**
     * apply() writes the new version asynchronously.
     */
    public void setCurGiftAnimVersion(String resName, String version) {
        CommonUtil.appContext.getSharedPreferences(giftAnimVersionsFile, Context.MODE_PRIVATE)
                .edit()
                .putString(resName, version)
                .apply();
    }

    /**
     * 获取主播等级logo路径
     */
    public String getAnchorLvlPath(int level) {
        return "assets://" + ANCHOR_LEVEL_PRE + level + ".png";
    }

    /**
     * 获取主播等级图形
     */
    public Bitmap getAnchorLvlBitmap(Context context, int level) {
        // Returns null when the asset is missing or cannot be decoded; every exception is
        // swallowed, and the stream is closed in finally.
        Bitmap bitmap = null;
        String fileName = ANCHOR_LEVEL_PRE + level + ".png";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            // 读取失败时直接返回
        } catch (Exception e) {
            // 读取失败时直接返回
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 获取财富等级logo路径
     */
    public String getWealthLvlPath(int wl, boolean isVisitor) {
        // Visitors get a fixed visitor badge whatever their level.
        if (isVisitor) {
            return "assets://" + WEALTH_LEVEL_PRE + "visitor.png";
        } else {
            return "assets://" + WEALTH_LEVEL_PRE + wl + ".png";
        }
    }

    /**
     * 获取财富等级图形
     */
    public Bitmap getWealthLvlBitmap(Context context, int wl) {
        // Non-visitor shortcut for the three-argument form.
        return getWealthLvlBitmap(context, wl, false);
    }

    public Bitmap getWealthLvlBitmap(Context context, int wl, boolean isVisitor) {
        Bitmap bitmap = null;
        String fileName = WEALTH_LEVEL_PRE + wl + ".png";
        if (isVisitor) {
            fileName = WEALTH_LEVEL_PRE + "visitor.png";
        }
        InputStream inputStream = null;
        try {
            // Only IOException is caught below, so other exceptions from decoding reach the
            // caller; a missing asset gives null.
            inputStream = context.getAssets().open(fileName);
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public List<UserRecord> getHot() {
        return hot;
    }

    public void setHot(List<UserRecord> hot) {
        // A null argument is ignored, leaving the current list unchanged.
        if (hot != null) {
            this.hot.clear();
            this.hot.addAll(hot);
        }
    }

}
