/*
 * Stand-in for the Umeng push SDK's PushAgent (the old com.umeng.message API is not served).
 * No push service is reached: enabling registers a device token kept on this device.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void enable() {
        enable(null);
    }

    public void enable(IUmengRegisterCallback callback) {
        UmengRegistrar.setEnabled(context, true);
        if (callback != null) {
            callback.onRegistered(UmengRegistrar.getRegistrationId(context));
        }
    }

    public void disable() {
        disable(null);
    }

    public void disable(IUmengUnregisterCallback callback) {
        String token = UmengRegistrar.getRegistrationId(context);
        UmengRegistrar.setEnabled(context, false);
        if (callback != null) {
            callback.onUnregistered(token);
        }
    }
}
