/*
 * Application subclass that publishes itself as a static instance in onCreate and then configures
 * shared state. It reads the version, channel and device id and copies them into CommonUtil's
 * static fields. It then sets up the server config, analytics and the push agent with its click
 * and message handlers, enables or disables push from a stored preference, and sets a UI width
 * level. getInstance returns null until onCreate has run.
 */
package com.selviren.yoyo;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.utils.AppConfig;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.utils.NotificationPrefs;
import com.selviren.yoyo.utils.UiHelper;

import org.xutils.x;

import app.server.ServerApiConfig;

/**
 * 底层配置类
 */
public class YoyoApplication extends Application {
    private static final String TAG = "YoyoApplication";

    private static YoyoApplication instance;

    /**
     * These defaults remain, and reach CommonUtil, when the lookups in loadAppInfo fail.
     */
    private int versionCode = 1;
    private String versionName = "1.0.0";
    private String channel = "xcyo";
    private String deviceId = "xxx";
    private String extra = "";

    /**
     * Both handlers are built during construction and are only registered with the push agent in
     * initSdks.
     */
    UmengNotificationClickHandler clickHandler = new PushClickHandler(this);
    UmengMessageHandler messageHandler = new PushMessageHandler(this);

    public static final YoyoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initSdks, so getInstance already returns this during SDK setup.
        instance = this;
        initSdks();
        LogUtil.info(TAG, "YoyoApplication.onCreate()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.info(TAG, "YoyoApplication.onTerminate()");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.info(TAG, "YoyoApplication.onLowMemory()");
    }

    private void initSdks() {
        // Must run first, since the CommonUtil assignments below copy the fields it fills.
        loadAppInfo();
        x.Ext.init(this);

        CommonUtil.appContext = this.getApplicationContext();
        CommonUtil.versionCode = versionCode;
        CommonUtil.versionName = versionName;
        CommonUtil.channelName = channel;
        // appKey receives the telephony device id, or the default when that lookup failed.
        CommonUtil.appKey = deviceId;
        // 设置服务器配置信息
        ServerManager.init(new ServerApiConfig());
        // MobclickAgent: 禁用运行环境检测
        MobclickAgent.setCheckDevice(false);

        // UmengPush Notification: 设置自定义点击事件
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(clickHandler);
        mPushAgent.setMessageHandler(messageHandler);
        // UmengPush Message: enable/disable sdk
        if (NotificationPrefs.isUmengNotificationEnabled(this)) {
            mPushAgent.enable(new PushRegisterCallback(this));
        } else {
            mPushAgent.disable(new PushUnregisterCallback(this));
        }
        // A non-empty registration id from the registrar overwrites extraParam at once, without
        // waiting for a register callback.
        if (!TextUtils.isEmpty(UmengRegistrar.getRegistrationId(this))) {
            CommonUtil.extraParam = UmengRegistrar.getRegistrationId(this);
        }
        // Integer arithmetic: a screen width of 1080 gives 3240 / 4 = 810.
        UiHelper.sLevel = CommonUtil.getScreenWidth() * 3 / 4;
    }

    private void loadAppInfo() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
            this.versionName = info.versionName;
            // 应用程序信息包含在AndroidManifest.xml中，其中application节点的描述信息，包含了友盟渠道信息
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Without a UMENG_CHANNEL entry the default channel is kept.
            String channelTmp = appInfo.metaData.getString("UMENG_CHANNEL");
            if (channelTmp != null) {
                channel = channelTmp;
            }
            // Every channel except inner turns debugMode off; inner leaves it unchanged.
            if (!"inner".equals(channel)) {
                AppConfig.debugMode = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup skips the rest of this block, keeping the default version
            // and channel and leaving debugMode untouched.
            e.printStackTrace();
        }
        // 需要READ_PHONE_STATE权限
        try {
            // A SecurityException is caught and leaves deviceId at its default.
            deviceId = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }
}
