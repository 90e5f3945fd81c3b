/*
 * Bootstraps the main screen. loadDatas maps four events to MainEventListener and requests the app
 * start config for the current channel. When the config arrives, it stores the record, trims and
 * reorders the ads if present and saves the result in CommonModel. It then applies the configured
 * host URL, opens any room MainActivity parked on the application and attempts an automatic login
 * from stored credentials. onCreate clears the "cid" cookie.
 */
package com.selviren.yoyo.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.YoyoApplication;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.AppStartServerRecord;
import com.selviren.yoyo.record.server.AppStartServerRecord.AdRecord;
import com.selviren.yoyo.record.server.AppStartServerRecord.AdRecord.IndexBean;
import com.selviren.yoyo.utils.CookieUtil;

import event.EventListener;
import presenter.BasePresenter;
import app.server.ServerApiConfig;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<MainActivity, MainActRecord> {

    /**
     * A single listener instance serves all four mapped events.
     */
    private EventListener eventListener = new MainEventListener(this);

    public void requestAppConfig() {
        callServer("call_server_method_config_app_start"
                , new PostParamHandler(new String[]{"channel", CommonUtil.channelName}));

    }

    /**
     * 加载个初始化的东西
     */
    @Override
    public void loadDatas() {

        super.loadDatas();
        mapEvent("call_server_method_login_ok", this.eventListener);
        mapEvent("call_server_method_logout_ok", this.eventListener);
        mapEvent("show_bottom_frag", this.eventListener);
        mapEvent("hide_bottom_frag", this.eventListener);
        requestAppConfig();
    }

    @Override
    protected void onClick(View v, Object args) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        CookieUtil.INSTANCE.clearCookies("cid");
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {

        if (method.equals("call_server_method_config_app_start")) {
            record().appStartRecord = (AppStartServerRecord)data.record;
            // filterExpiredAd changes the lists of the same record stored in appStartRecord, so
            // both references see the filtered ads.
            if (((AppStartServerRecord) data.record).adNew != null) {
                CommonModel.getInstance().setAppStartServerRecord(filterExpiredAd(record().appStartRecord));
            } else {
                CommonModel.getInstance().setAppStartServerRecord(record().appStartRecord);
            }
            // Runs after CommonModel holds the new record, so getHostUrl reads the freshly
            // received config.
            ServerApiConfig.setHostUrl(CommonModel.getInstance().getHostUrl(), false);

            // The room id parked by MainActivity.handleIntent before the config loaded is opened
            // now. It is then reset to "" so a later config response does not reopen it.
            String roomId = YoyoApplication.getInstance().getExtra();
            if (!TextUtils.isEmpty(roomId)) {
                Intent i = new Intent(mActivity, MediaRoomActivity.class);
                i.putExtra("uid", roomId);
                mActivity.startActivity(i);
            }
            YoyoApplication.getInstance().setExtra("");

            autoLogin();
        }

    }

    /**
     * Only the index and user-center lists are carried into the new AdRecord. A null or empty list
     * becomes an empty list.
     */
    private AdRecord filterAdRecord(AdRecord ad) {
        List<IndexBean> indexList = new ArrayList<AdRecord.IndexBean>();
        List<IndexBean> centerList = new ArrayList<AdRecord.IndexBean>();
        if (ad.getIndex() != null && ad.getIndex().size() > 0) {
            indexList = filterActiveItems(ad.getIndex());
        }
        if (ad.getUserCenter() != null && ad.getUserCenter().size() > 0) {
            centerList = filterActiveItems(ad.getUserCenter());
        }

        AdRecord result = new AdRecord();
        result.setIndex(indexList);
        result.setUserCenter(centerList);
        return result;
    }

    /**
     * Moves entries whose stop time is still ahead of server time to the front, keeping the order
     * within both groups. The input list is emptied of those entries along the way. For example,
     * [A past, B future, C past, D future] collects D then B and leaves [A, C], and the result is
     * [B, D, A, C].
     */
    private List<IndexBean> filterActiveItems(List<IndexBean> list) {
        List<IndexBean> activeList = new ArrayList<IndexBean>();
        List<IndexBean> unActiveList = new ArrayList<IndexBean>();
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getStopTime() > ServerClock.getServerSeconds()) {
                    activeList.add(list.get(i));
                    list.remove(i);
                }
            }
            // 先放入停止时间未到的条目，保持原顺序
            for (int i = 0; i < activeList.size(); i++) {
                unActiveList.add(activeList.get(activeList.size() - 1 - i));
            }
            // 再放入其余条目，保持原顺序
            for (int i = 0; i < list.size(); i++) {
                unActiveList.add(list.get(i));
            }
        }
        return unActiveList;
    }

    /**
     * 过滤过期的广告
     */
    private AppStartServerRecord filterExpiredAd(AppStartServerRecord record) {
        if (record != null && record.adNew != null) {
            if (record.adNew.getIndex() != null && record.adNew.getIndex().size() > 0) {
                // Walking backwards means each removal only shifts entries that have already been
                // checked.
                for (int i = record.adNew.getIndex().size() - 1; i >= 0; i--) {
                    if (record.adNew.getIndex().get(i).getEndTime() <= ServerClock.getServerSeconds()) {
                        record.adNew.getIndex().remove(i);
                    }
                }
            }
            if (record.adNew.getUserCenter() != null && record.adNew.getUserCenter().size() > 0) {
                for (int i = record.adNew.getUserCenter().size() - 1; i >= 0; i--) {
                    if (record.adNew.getUserCenter().get(i).getEndTime() <= ServerClock.getServerSeconds()) {
                        record.adNew.getUserCenter().remove(i);
                    }
                }
            }
            record.adNew = filterAdRecord(record.adNew);
        }
        return record;
    }

    /**
     * Any empty stored name, password or type skips login with a log line. The types "username"
     * and "mobile" use the password login. Every other type uses the OAuth login, sending the
     * stored name as openid and the stored password as access_token.
     */
    private void autoLogin() {
        String userName = UserModel.getInstance().getuName();
        String pwd = UserModel.getInstance().getuPassword();
        String type = UserModel.getInstance().getuMineType();
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(pwd)
                || TextUtils.isEmpty(type)) {
            LogUtil.error("info", "没有存储的登录信息");
            return;
        }
        if ("username".equals(type)
                || "mobile".equals(type)) {
            callServer("call_server_method_user_login", new PostParamHandler(new String[]{
                    "username", userName, "password",
                    pwd, "type", type, "deviceToken",
                    CommonUtil.extraParam}));
        } else {
            callServer("call_server_method_user_oauth_login",
                    new PostParamHandler(new String[]{"openid", userName,
                            "access_token", pwd, "type", type,
                            "deviceToken",
                            CommonUtil.extraParam}));
        }
    }
}
