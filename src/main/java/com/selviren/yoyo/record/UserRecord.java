/*
 * Data record for a user and their live room, mixing public fields with private ones reached only
 * through getters and setters. Level details sit in nested UserLevelRecord objects, and personal
 * details in a UserPersonalInfoRecord.
 */
package com.selviren.yoyo.record;

import com.selviren.baselib.record.BaseRecord;

public class UserRecord extends BaseRecord {

    public String avatar;
    public String uid;
    public String cover;
    public int fansCnt;
    public int isLive;
    public int memberNum;
    public String alias;
    public String niceId;
    public String tag;
    public String cid;
    public String title;
    public int type;
    public String icon;//用户头像
    public int accessStat;
    public String highlightNum;
    public String bagImg;//礼包图片
    public String startTime;//直播开始时间
    public int vip;//vip等级
    public int isGm;
    public int level;
    public int familyId;
    public String familyIcon;
    public int singerLevel;
    /**
     * isSinger, province, liveClient, rtmpUrl and tagName are private, so they can only be read or
     * changed through their accessors.
     */
    private int isSinger;

    private String province;

    private String liveClient;

    private String rtmpUrl;

    /**
     * Public, yet it also has a getter and setter; both routes touch the same field.
     */
    public String tagImg;

    private String tagName;

    public String createTime;

    public String expireTime;

    public String roomId;

    public String url;

    /**
     * Any of these may be null; getStarLevel and getUserInfo supply fallbacks, but the fields
     * themselves do not.
     */
    public UserLevelRecord userLevel;
    public UserLevelRecord starLevel;
    public UserPersonalInfoRecord userInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getNiceId() {
        return niceId;
    }

    public int getLevel() {
        return level;
    }

    /**
     * A null starLevel gives 0; a starLevel whose level is 5 gives 5.
     */
    public int getStarLevel() {
        return (starLevel != null) ? starLevel.level : 0;
    }

    public UserPersonalInfoRecord getUserInfo() {
        // A null userInfo yields a new empty record that is not stored, so each such call returns
        // a different object and changes made to it are lost.
        return (userInfo == null) ? new UserPersonalInfoRecord() : userInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getTagImg() {
        return tagImg;
    }

    public String getTagName() {
        return tagName;
    }

    public String getLiveClient() {
        return liveClient;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public int getIsSinger() {
        return isSinger;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setIsSinger(int isSinger) {
        this.isSinger = isSinger;
    }

    public void setLiveClient(String liveClient) {
        this.liveClient = liveClient;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }
}
