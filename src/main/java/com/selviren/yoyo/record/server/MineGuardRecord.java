/*
 * Describes one guard entry: a user's identity, avatar, title name and icon, level, stream
 * addresses and live flag, together with creation and expiry times. All state sits in private
 * fields reached through plain getters and setters that neither check nor convert values. Times
 * stay as strings, so any comparison or formatting of an expiry must parse them first.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

public class MineGuardRecord extends BaseRecord {
    /**
     * Kept as raw strings; the setters store whatever is passed, null included.
     */
    private String expireTime;// 到期时间
    private String createTime;// 创建时间
    private String alias; // 昵称
    private String avatar;//用户头像url
    private String uid;
    private String niceId;
    private int level;
    private String tagName;//爵位名字
    private String tagImg;//爵位图标
    /**
     * rtmpUrl and url are separate fields with their own accessors, and nothing here keeps them in
     * step.
     */
    private String rtmpUrl;
    private String url; //直播地址
    /**
     * An int rather than a boolean, exposed as getIsLive and setIsLive.
     */
    private int isLive;//是否直播

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getLevel() {
        return level;
    }

    public String getNiceId() {
        return niceId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getTagImg() {
        return tagImg;
    }

    public String getTagName() {
        return tagName;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNiceId(String niceId) {
        this.niceId = niceId;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
