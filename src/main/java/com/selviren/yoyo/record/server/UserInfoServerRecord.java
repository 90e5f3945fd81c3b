/*
 * Holds one user's profile as public fields: identifiers, balances, flags, follow and fan uid
 * lists, a token, personal info, user and singer level records, contact data and family details.
 * Only validatedMobile is private, and it is reached through its getter and setter.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserLevelRecord;
import com.selviren.yoyo.record.UserPersonalInfoRecord;

import java.util.List;

/**
 * @content 用户信息实体
 */
public class UserInfoServerRecord extends BaseRecord {
    public String uid;
    public String niceId;//优优号
    public String alias;//用户昵称
    public String url;
    public String avatar;//用户头像url
    /**
     * coin and bean are strings, so balances need parsing before any arithmetic.
     */
    public String coin;//金币
    public String bean;//贝壳
    public String vip;//vip
    /**
     * isGuest is a boolean while the other is-flags are strings or ints, so each one must be
     * tested in its own type.
     */
    public boolean isGuest;//是否游客登录
    public String isHide;// 是否隐身，客户端忽略
    public String isGm;//是否GM
    public String isCover; // 是否有遮罩
    public int isPurple;//是否有紫名，客户端忽略
    public int isLongzhu;//0未签约，1龙珠
    public int isSinger;//1为歌手
    public List<String> follow;//uid列表，关注
    public List<String> fans;//uid列表，粉丝
    public String token;
    public UserPersonalInfoRecord userInfo;
    public int freshManTask; //1,新手任务已完成
    public String cover; //个人视频封面，客户端暂不弹视频播放
    public UserLevelRecord userLevel; // 用户等级
    public UserLevelRecord starLevel; // 歌手等级信息
    private String validatedMobile; // 是否手机验证过
    public String mobile;
    public String email;
    public String cid;

    public String familyId;// 家族id
    public String familyIcon;// 家族图标
    public String familyName;// 家族名称

    public String getValidatedMobile() {
        return validatedMobile;
    }

    public void setValidatedMobile(String validatedMobile) {
        this.validatedMobile = validatedMobile;
    }
}
