/*
 * Stand-in for the Umeng push SDK's PushAgent (the old com.umeng.message API is not served).
 * No push service is reached: enabling registers a device token kept on this device, and receive()
 * and click() are the service's side, which hands a message that comes to the message handler and
 * the click on its notification to the click handler.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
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

    public void receive(UMessage msg) {
        if (messageHandler != null) {
            messageHandler.handleMessage(context, msg);
        }
    }

    public void click(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.handleMessage(context, msg);
        }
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
