/*
 * Holds the logged-in user as a singleton. setLoginServerRecord stores the server's login reply
 * and copies its followed singers into a separate list, which the follow and unfollow calls then
 * edit. The getters read the reply's user record through user(), turning missing strings into ""
 * and unparsable numbers into 0, so the string and number getters never return null. The name,
 * password and login type go through BaseModel's save and getSerializable rather than the
 * in-memory record.
 */
package com.selviren.yoyo.model;

import android.text.TextUtils;

import com.selviren.baselib.model.BaseModel;
import com.selviren.yoyo.record.UserLevelRecord;
import com.selviren.yoyo.record.UserPersonalInfoRecord;
import com.selviren.yoyo.record.server.LoginServerRecord;
import com.selviren.yoyo.record.server.UserInfoServerRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user. The login reply is kept in memory; the name, password and login type are
 * stored for the next start's auto-login. Logged out, getUserInfoServerRecord is null and the
 * getters answer empty values.
 */
public class UserModel extends BaseModel {
    private static UserModel instance;

    private LoginServerRecord loginServerRecord;
    private final List<String> followSinger = new ArrayList<>();

    /**
     * synchronized so that two threads cannot create two instances on first use.
     */
    public static synchronized UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    /**
     * null logs out.
     */
    public void setLoginServerRecord(LoginServerRecord record) {
        loginServerRecord = record;
        // The follow list is rebuilt on every call, so a null record, or one without follows,
        // leaves it empty.
        followSinger.clear();
        if (record != null && record.user != null && record.user.follow != null) {
            followSinger.addAll(record.user.follow);
        }
    }

    public UserInfoServerRecord getUserInfoServerRecord() {
        return loginServerRecord == null ? null : loginServerRecord.user;
    }

    private UserInfoServerRecord user() {
        UserInfoServerRecord user = getUserInfoServerRecord();
        // When logged out, a fresh record is returned that nothing keeps. Setters such as setAlias
        // then change nothing lasting, and getters give their defaults.
        return user == null ? new UserInfoServerRecord() : user;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static int number(String value) {
        try {
            // Both empty text and text that is not an int give 0, for example "12a", or
            // "3000000000" because it exceeds the int range.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUid() {
        return text(user().uid);
    }

    public String getNiceId() {
        return text(user().niceId);
    }

    public String getAlias() {
        return text(user().alias);
    }

    public void setAlias(String alias) {
        user().alias = alias;
    }

    public int getCoin() {
        return number(user().coin);
    }

    public void setCoin(String coin) {
        user().coin = coin;
    }

    public int getBean() {
        return number(user().bean);
    }

    public void setBean(String bean) {
        user().bean = bean;
    }

    public String getVip() {
        return text(user().vip);
    }

    public void setVip(String vip) {
        user().vip = vip;
    }

    public String getMobile() {
        return text(user().mobile);
    }

    public void setMobile(String mobile) {
        user().mobile = mobile;
    }

    /**
     * A logged-in user whose phone is not verified must bind one.
     */
    public boolean isBingingSaveMobile() {
        // Returns false when logged out. When logged in, any validated-mobile value other than
        // "1", null included, returns true.
        return getUserInfoServerRecord() != null && !"1".equals(user().getValidatedMobile());
    }

    public boolean isGM() {
        return "1".equals(user().isGm);
    }

    public boolean isHide() {
        return "1".equals(user().isHide);
    }

    public boolean issinger() {
        return user().isSinger == 1;
    }

    public boolean hasCover() {
        return !TextUtils.isEmpty(user().cover);
    }

    public String getUserCover() {
        return text(user().cover);
    }

    public String getFamilyId() {
        return text(user().familyId);
    }

    public String getFamilyIcon() {
        return text(user().familyIcon);
    }

    public UserLevelRecord getWealthLevel() {
        return user().userLevel;
    }

    public UserLevelRecord getSinglerLevel() {
        return user().starLevel;
    }

    public int getUserLevel() {
        // With no level record present, the level is 0.
        return user().userLevel == null ? 0 : user().userLevel.level;
    }

    public UserPersonalInfoRecord getUserBaseInfo() {
        UserInfoServerRecord user = user();
        // The personal info record is created on demand, so the setters below always have an
        // object to write to. When logged out, it is attached to a fresh record that is not kept.
        if (user.userInfo == null) {
            user.userInfo = new UserPersonalInfoRecord();
        }
        return user.userInfo;
    }

    public void setGender(String gender) {
        getUserBaseInfo().gender = gender;
    }

    public void setBirthday(String birthday) {
        getUserBaseInfo().birthday = birthday;
    }

    public void setProvince(String province) {
        getUserBaseInfo().province = province;
    }

    public void setCity(String city) {
        getUserBaseInfo().city = city;
    }

    public List<String> getFollowSinger() {
        // The live list is returned, so any edit a caller makes changes the follow state directly.
        return followSinger;
    }

    public boolean isFollowed(String uid) {
        return followSinger.contains(uid);
    }

    public void addFollowSinger(String uid) {
        // Adding a uid that is already followed does nothing.
        if (!followSinger.contains(uid)) {
            followSinger.add(uid);
        }
    }

    public void removeFollowSinger(String uid) {
        // Removes one occurrence of the uid; an unknown uid does nothing.
        followSinger.remove(uid);
    }

    public int getFollowCount() {
        return followSinger.size();
    }

    public int getFansCount() {
        return user().fans == null ? 0 : user().fans.size();
    }

    /**
     * The new-user tasks are done when the server says so (freshManTask 1).
     */
    public boolean guideTaskIsFinished() {
        return user().freshManTask == 1;
    }

    public void setGuideTaskStatus(int status) {
        // The status is inverted: 0 marks the tasks finished (freshManTask 1), and any other value
        // marks them unfinished.
        user().freshManTask = status == 0 ? 1 : 0;
    }

    public String getuName() {
        // A value that was never stored reads as "".
        return text((String) getSerializable("uName"));
    }

    public void setuName(String name) {
        save("uName", name);
    }

    public String getuPassword() {
        return text((String) getSerializable("uPassword"));
    }

    public void setuPassword(String password) {
        save("uPassword", password);
    }

    public String getuMineType() {
        return text((String) getSerializable("uMineType"));
    }

    public void setuMineType(String type) {
        save("uMineType", type);
    }
}
