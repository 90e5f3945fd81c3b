/*
 * Chooses the base host for API calls and registers each named server call with ServerManager. The
 * static initializer sets hostUrl once at class load: builds on the "inner" channel read a saved
 * override from private SharedPreferences, and all others use getDefaultHostUrl. setHostUrl later
 * replaces the host, pushes it to ServerManager and can persist it for the next launch, while
 * getKey reports the current host. handleResult fills the ServerManager table, mapping each call
 * key to a relative path, an HTTP method and a record class.
 */
package app.server;

import android.content.Context;
import android.text.TextUtils;

import com.selviren.baselib.server.ServerBinderBase;
import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.YoyoApplication;
import com.selviren.yoyo.activity.attention.AttentionActRecord;
import com.selviren.yoyo.activity.covers.UserCoversRecord;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord;
import com.selviren.yoyo.activity.family.set.FamilySetRecord;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.SongPreRecord;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy.SongShowRecord;
import com.selviren.yoyo.activity.rechargeinfo.RechargeInfoActRecord;
import com.selviren.yoyo.activity.shop.ShopCarRecord;
import com.selviren.yoyo.activity.shop.ShopToolRecord;
import com.selviren.yoyo.record.QLToken;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.AppStartServerRecord;
import com.selviren.yoyo.record.server.BagListRecord;
import com.selviren.yoyo.record.server.GuideTaskListRecord;
import com.selviren.yoyo.record.server.HomeIndexServerRecord;
import com.selviren.yoyo.record.server.LoginServerRecord;
import com.selviren.yoyo.record.server.RankServerRecord;
import com.selviren.yoyo.record.server.SearchServerRecord;
import com.selviren.yoyo.record.server.ShopNiceServerRecord;
import com.selviren.yoyo.record.server.UserFansServerRecord;
import com.selviren.yoyo.record.server.UserFindPasswordServerRecord;
import com.selviren.yoyo.record.server.UserFollowListRecord;
import com.selviren.yoyo.record.server.UserGuardServerRecord;
import com.selviren.yoyo.record.server.UserInfoServerRecord;
import com.selviren.yoyo.record.server.UserPropServerRecord;
import com.selviren.yoyo.record.server.room.FollowRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomSongListRecord;
import com.selviren.yoyo.record.server.room.RoomUserListRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

/**
 * 服务器接口服务类
 */
public class ServerApiConfig extends ServerBinderBase {

    /**
     * Shared by every instance and read through getHostUrl and getKey; only the static initializer
     * and setHostUrl assign it.
     */
    private static String hostUrl;

    static {
        // Only the "inner" channel consults the saved "hosturl" entry, and when that key is absent
        // getString returns the default host. On any other channel a previously saved value is
        // ignored.
        if ("inner".equals(CommonUtil.channelName)) {
            hostUrl = YoyoApplication.getInstance().getSharedPreferences("abcdefg", Context.MODE_PRIVATE)
                    .getString("hosturl", getDefaultHostUrl());
        } else {
            hostUrl = getDefaultHostUrl();
        }
    }

    /**
     * Does nothing when url is null, empty or equal to the current host, so repeated calls with
     * the same value cause no ServerManager update and no write. With isSave false the change
     * lasts only until the process restarts. With isSave true it is written under the same
     * preference file and key the static initializer reads, and that saved value takes effect on
     * restart only for the "inner" channel.
     */
    public static void setHostUrl(String url, boolean isSave) {
        if (!TextUtils.isEmpty(url) && !url.equals(hostUrl)) {
            hostUrl = url;
            ServerManager.getInstance().setHostUrl(hostUrl);
            if (isSave) {
                // apply() queues the write asynchronously and returns at once; hostUrl has already
                // been updated before the write runs.
                YoyoApplication.getInstance().getSharedPreferences("abcdefg", Context.MODE_PRIVATE)
                        .edit().putString("hosturl", hostUrl).apply();
            }
        }
    }

    /**
     * Fallback host, used on every non-"inner" channel and on "inner" builds with no saved
     * override.
     */
    public static String getDefaultHostUrl() {
        return "http://app-server.example/app";
    }

    public static String getHostUrl() {
        return hostUrl;
    }

    /**
     * Returns the current host rather than a fixed string, so the value changes after a successful
     * setHostUrl.
     */
    @Override
    public String getKey() {
        return hostUrl;
    }

    /**
     * Registers every call as (key, relative path, HTTP method, record class). The paths carry no
     * host, and the method is given as lowercase "post" or "get". The record class is null for
     * calls registered without one, including those commented as having no return value. Keys are
     * looked up exactly as written, hyphens included, and later keys such as "game_list" drop the
     * call_server_method prefix. Several paths are registered under more than one key, e.g.
     * family/index serves both the family home and family search, each with FamilySetRecord.
     */
    @Override
    protected void handleResult(ServerManager appServerManager) {
        //系统接口
        appServerManager.register("call_server_method_config_app_start", "system/start", "post", AppStartServerRecord.class);
        //首页接口
        appServerManager.register("call_server_method_home_index", "home/index", "post", HomeIndexServerRecord.class);
        //搜索
        appServerManager.register("call_server_method_search", "home/search", "post", SearchServerRecord.class);
        // Search, search-recommend and the user history call below all share SearchServerRecord.
        appServerManager.register("call_server_method_search_recommend", "home/search-recommend", "post", SearchServerRecord.class);
        appServerManager.register("call_server_method_rank", "rank/all", "post", RankServerRecord.class);
        appServerManager.register("call_server_method_follow_list", "user/follow-list", "post", UserFollowListRecord.class);
        // The guard list here uses the record nested in AttentionActRecord, while the user's own
        // guard list under my-guard-list uses UserGuardServerRecord.
        appServerManager.register("call_server_method_get_user_guard", "user/guard-list", "post", AttentionActRecord.UserGuardedServerRecord.class);
        appServerManager.register("call_server_method_get_user_history", "user/get-history", "post", SearchServerRecord.class);
        // Login, info refresh, third-party login and both registration calls below all register
        // LoginServerRecord as their record class.
        appServerManager.register("call_server_method_user_login", "passport/login", "post", LoginServerRecord.class);
        //获取最新的用户信息
        appServerManager.register("call_server_method_refresh_user_info", "passport/cron-info", "post", LoginServerRecord.class);
        //第三方登录
        appServerManager.register("call_server_method_user_oauth_login", "passport/third-oauth", "post", LoginServerRecord.class);
        //用户注册
        appServerManager.register("call_server_method_user_register", "user/register", "post", LoginServerRecord.class);
        //提交注册用户
        appServerManager.register("call_server_method_post_user_regist", "passport/do-register", "post", LoginServerRecord.class);
        //发送注册的验证码
        appServerManager.register("call_server_method_get_user_send_sms", "user/send-sms", "get", null);
        // The fans list and my-guard list use separate record classes, UserFansServerRecord and
        // UserGuardServerRecord.
        appServerManager.register("call_server_method_get_user_fans", "user/fans-list", "post", UserFansServerRecord.class);
        appServerManager.register("call_server_method_get_user_my_guard", "user/my-guard-list", "post", UserGuardServerRecord.class);
        // exchange, buy-vip, buy-mount, buy-nice-id, buy-prop and one buy-song key all register
        // UserInfoServerRecord.
        appServerManager.register("call_server_method_post_user_exchange", "user/exchange", "post", UserInfoServerRecord.class);
        appServerManager.register("call_server_method_post_user_exchange_password", "user/exchange-pass", "post", null);
        // user-exist is the only registration here that returns UserRecord.
        appServerManager.register("call_server_method_post_check_user", "user/user-exist", "post", UserRecord.class);
        appServerManager.register("call_server_method_post_buy_vip", "shop/buy-vip", "post", UserInfoServerRecord.class);
        appServerManager.register("call_server_method_post_report", "room/report", "post", null);
        appServerManager.register("call_server_method_get_change_password", "user/change-pass", "post", null);
        // This block of password-recovery and binding calls is registered with "get" rather than
        // "post"; only the first of them, check-binding-by-name, has a record class.
        appServerManager.register("call_server_method_get_find_password", "user/check-binding-by-name", "get", UserFindPasswordServerRecord.class);
        appServerManager.register("call_server_method_get_send_vercode", "user/check-binding", "get", null);
        appServerManager.register("call_server_method_get_check_code", "user/check-code", "get", null);
        appServerManager.register("call_server_method_get_find_change_password", "user/dochangepass", "get", null);
        appServerManager.register("call_server_method_get_binding_vercode", "user/bingding", "get", null);
        appServerManager.register("call_server_method_get_binding", "user/do-bingding", "get", null);
        // The key contains a hyphen, unlike most keys, and callers must pass it exactly as
        // written. The token call is the only one returning QLToken.
        appServerManager.register("call_server_method_post_get-token", "user/token", "post", QLToken.class);
        // Avatar edit and crop, user edit and set-hide register no record class.
        appServerManager.register("call_server_method_post_edit-avatar", "user/edit-avatar", "post", null);
        appServerManager.register("call_server_method_get_crop-avatar", "user/crop-avatar", "post", null);
        appServerManager.register("call_server_method_post_save_user_info", "user/user-edit", "post", null);
        appServerManager.register("call_server_method_post_set_hide", "user/set-hide", "post", null);
        // Room details come from room/index, while most other room actions use the room-api/
        // prefix.
        appServerManager.register("call_server_method_get_room_info", "room/index", "post", RoomInfoServerRecord.class);
        // The room password check is registered without a record class.
        appServerManager.register("call_server_method_room_check_pwd", "room-api/check-pwd", "post", null);
        //付费房间 收费
        appServerManager.register("call_server_method_room_charge", "room-api/pay-threshold", "post", null);
        //获取房间信息
        appServerManager.register("call_server_method_refresh_room_info", "room-api/cron-info", "post", null);
        //购买 守护 没有返回值
        appServerManager.register("call_server_method_buy_guard", "room-api/buy-guard", "post", null);
        //抢沙发 没有返回值
        appServerManager.register("call_server_method_rob_sofa", "room-api/rob-sofa", "post", null);
        //点歌
        appServerManager.register("call_server_method_post_room_buy_song", "room-api/buy-song", "post", UserInfoServerRecord.class);
        // room-api/buy-song-list is also registered further down under
        // call_server_method_post_room_already_songs with SongPreRecord, so the same path yields a
        // different record class depending on the key used.
        appServerManager.register("call_server_method_post_room_already_song_list", "room-api/buy-song-list", "post", RoomSongListRecord.class);
        // singer/song-list likewise appears again as call_server_method_get_room_songs, with
        // SongShowRecord instead of RoomSongListRecord.
        appServerManager.register("call_server_method_get_room_song_list", "singer/song-list", "post", RoomSongListRecord.class);
        // RoomUserListRecord is used only for this room user list, while a single user's card
        // below uses RoomUserRecord.
        appServerManager.register("call_server_method_get_room_user_list", "room-api/room-users", "post", RoomUserListRecord.class);
        //禁止发言
        appServerManager.register("call_server_method_post_room_disallow_chat", "room-api/disallow-chat", "post", null);
        //解除禁止发言
        appServerManager.register("call_server_method_post_room_allow_chat", "room-api/allow-chat", "post", null);
        //踢人
        appServerManager.register("call_server_method_post_room_kick", "room-api/kick", "post", null);
        // Following a user is a user/ path, not room-api/, and it is the only call returning
        // FollowRecord.
        appServerManager.register("call_server_method_post_room_follow", "user/follow", "post", FollowRecord.class);
        appServerManager.register("call_server_method_rob_red_packet", "room-api/rob-red-packet", "post", null);
        //发弹幕
        appServerManager.register("call_server_method_post_room_high_light1", "room-api/send-high-light", "post", null);
        // Both high-light keys post to the same room-api/send-high-light path with no record
        // class, so either key reaches the same endpoint.
        appServerManager.register("call_server_method_post_room_high_light2", "room-api/send-high-light", "post", null);
        appServerManager.register("call_server_method_post_room_send_gift", "room-api/send-gift", "post", null);
        //举报
        appServerManager.register("call_server_method_post_room_report", "system/report", "post", null);
        //获取包包接口
        appServerManager.register("call_server_method_get_bag_list", "room-api/get-prop", "post", BagListRecord.class);
        // Prop use pairs with the get-prop bag list above: the list parses into BagListRecord,
        // while the use call has no record class.
        appServerManager.register("call_server_method_use_bag_prop", "room-api/use-prop", "post", null);
        // pay/begin and pay/check share RechargeInfoActRecord. The key is matched exactly as
        // written here.
        appServerManager.register("call_server_mothod_get_recharge_submit", "pay/begin", "post", RechargeInfoActRecord.class);
        appServerManager.register("call_server_method_get_recharge_check", "pay/check", "post", RechargeInfoActRecord.class);
        // Each shop list has its own record class (ShopCarRecord, ShopNiceServerRecord,
        // ShopToolRecord), while the matching buy calls all return UserInfoServerRecord.
        appServerManager.register("call_server_method_post_shop_car-list", "shop/mount-list", "post", ShopCarRecord.class);
        appServerManager.register("call_server_method_post_buy_car", "shop/buy-mount", "post", UserInfoServerRecord.class);
        // get-mount registers no record class, unlike the mount list and mount purchase above.
        appServerManager.register("call_server_method_post_ismount", "shop/get-mount", "post", null);
        appServerManager.register("call_server_method_get_shop_niceid_list", "shop/nice-id-list", "post", ShopNiceServerRecord.class);
        appServerManager.register("call_server_method_shop_buy_niceid", "shop/buy-nice-id", "post", UserInfoServerRecord.class);
        appServerManager.register("call_server_method_post_shop_tool-list", "shop/prop-list", "post", ShopToolRecord.class);
        appServerManager.register("call_server_method_shop_buy_tool", "shop/buy-prop", "post", UserInfoServerRecord.class);
        // Owned props parse into UserPropServerRecord; the use-nice-id and use-mount calls that
        // follow have no record class.
        appServerManager.register("call_server_method_get_user_prop", "user/props", "post", UserPropServerRecord.class);
        appServerManager.register("call_server_method_user_nice_id", "user/use-nice-id", "post", null);
        appServerManager.register("call_server_method_user_mount", "user/use-mount", "post", null);
        //开播
        appServerManager.register("call_server_method_post_user_start_live", "room-api/genlive", "post", null);
        // Starting a live broadcast has two keys, mapping to genlive and startlive, both without a
        // record class.
        appServerManager.register("call_server_method_post_user_crop_start_live", "room-api/startlive", "post", null);
        //结束直播
        appServerManager.register("call_server_method_post_user_stop_live", "room-api/stoplive", "post", null);
        appServerManager.register("call_server_method_post_room_fly_screen", "room-api/fly-screen", "post", null);
        // Uses the same room-api/kick path as call_server_method_post_room_kick above, registered
        // again under this key.
        appServerManager.register("call_server_method_post_kick_room", "room-api/kick", "post", null);
        // Adding and removing a room manager are separate paths, both without a record class.
        appServerManager.register("call_server_method_post_setting_manager", "room-api/add-manager", "post", null);
        appServerManager.register("call_server_method_post_unsetting_manager", "room-api/remove-manager", "post", null);
        // User card lookup returns RoomUserRecord. The registrations that follow group song
        // handling, phone and e-mail verification, covers, newbie guide tasks and family calls,
        // mostly without a record class.
        appServerManager.register("call_server_method_post_card_userinfo", "room-api/user-card", "post", RoomUserRecord.class);
        //点歌
        appServerManager.register("call_server_method_get_room_songs", "singer/song-list", "post", SongShowRecord.class);
        //更多已点
        appServerManager.register("call_server_method_post_room_already_songs", "room-api/buy-song-list", "post", SongPreRecord.class);
        //买歌
        appServerManager.register("call_server_method_post_room_buysong", "room-api/buy-song", "post", null);
        //设置头衔
        appServerManager.register("call_server_method_post_singler_setting_title", "room-api/set-title", "post", null);
        //添加歌曲
        appServerManager.register("call_server_method_get_room_singler_add_song", "singer/add-song", "post", null);
        //删除歌曲
        appServerManager.register("call_server_method_get_room_singler_del_song", "singer/delete-song", "post", null);
        //拒绝点歌
        appServerManager.register("call_server_method_get_room_singler_refuse_song", "singer/refuse-song", "post", null);
        //同意点歌
        appServerManager.register("call_server_method_get_room_singler_argeen_song", "singer/agree-song", "post", null);
        //获取游戏列表
        appServerManager.register("game_list", "game/list", "post", null);
        //手机注册获取验证码
        appServerManager.register("regist_identify_code", "passport/send-mobile-code", "post", null);
        //手机重置用户密码
        appServerManager.register("find_pass_phone_code", "passport/edit-password-mobile", "post", null);
        //发送邮箱验证码
        appServerManager.register("find_pass_mail_code", "passport/send-email-code", "post", null);
        //邮箱重置用户密码
        appServerManager.register("reset_pass_mail", "passport/edit-password-email", "post", null);
        //设置绑定手机获取验证码
        appServerManager.register("user_send_mobile_code", "user/send-mobile-code", "post", null);
        //设置绑定手机
        appServerManager.register("user_bind_mobile", "user/bind-mobile", "post", null);
        //修改绑定手机获取验证码
        appServerManager.register("change_bind_phone", "user/send-check-bind-mobile", "post", null);
        //根据验证码提交绑定手机
        appServerManager.register("change_phone", "user/check-bind-mobile-code", "post", null);

        //封面列表
        appServerManager.register("call_server_method_post_cover_list", "user/cover", "post", UserCoversRecord.class);
        //上传封面
        appServerManager.register("call_server_method_post_cover_upload", "user/crop-cover", "post", null);
        //删除封面
        appServerManager.register("call_server_method_post_cover_del", "user/del-cover", "post", null);
        //设置封面
        appServerManager.register("call_server_method_post_cover_make", "user/set-cover", "post", null);

        //新手指引
        appServerManager.register("call_server_method_post_guide_task_list", "fresh-man/show", "post", GuideTaskListRecord.class);
        //新手礼包领取
        appServerManager.register("call_server_method_post_guide_task_award", "fresh-man/get-task-award", "post", null);
        //任务分享完成
        appServerManager.register("call_server_method_post_guide_task_share", "fresh-man/share", "post", null);

        //家族首页
        appServerManager.register("call_server_method_post_family_index", "family/index", "post", FamilySetRecord.class);
        //搜索家族
        appServerManager.register("call_server_method_post_search_family", "family/index", "post", FamilySetRecord.class);
        //家族详情
        appServerManager.register("call_server_method_post_family_detail", "family/info", "post", FamilyDetailRecord.FramilyInfoRecord.class);
        //家族成员列表
        appServerManager.register("call_server_method_post_fanily_member", "family/member", "post", null);
        //申请加入家族
        appServerManager.register("call_server_method_post_family_join", "family/apply-join", "post", null);
        //退出家族
        appServerManager.register("call_server_method_post_family_exit", "family/exit-family", "post", null);
        //验证码获取接口
        appServerManager.register("validate_mobile_code", "user/send-validated-mobile-code", "post", null);
        //验证新手机接口
        appServerManager.register("validate_mobile", "user/bind-validated-mobile", "post", null);

    }

}
