/*
 * One process-wide Handler for stream-control messages: static helpers post typed messages to the
 * single instance, whose Handler.Callback does the work, and sendSessionBroadcast turns result
 * codes into local broadcasts. getInstance must be called before any send helper, since every
 * helper does nothing while the instance is null; reset drops the instance so the next getInstance
 * installs a new callback.
 */
package com.selviren.yoyo.activity.media.push.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

/**
 * @description: 推流控制消息的单例Handler
 */
public class CameraMessageHandler extends Handler {

    private static CameraMessageHandler instance = null;
    /**
     * The what codes the callback sees; MSG_INIT and MSG_PREPARE have no send helper in this
     * class.
     */
    public static final int MSG_RECONNECT = -1111;
    public static final int MSG_INIT = 8;
    public static final int MSG_PREPARE = 9;
    public static final int MSG_SET_TITLE = 81;
    public static final int MSG_STOP = 82;
    public static final int MSG_FINISH = 83;
    public static final int MSG_SET_PREVIEW = 84;
    public static final int MSG_SET_LIVE = 85;
    public static final int MSG_SET_STREAM = 86;
    public static final int MSG_SET_FLASH = 87;

    private CameraMessageHandler(Handler.Callback callback) {
        // Binds to the calling thread's Looper, so the first getInstance must run on a thread that
        // has one.
        super(callback);
    }

    public static CameraMessageHandler getInstance(Handler.Callback callback) {
        // The callback only matters on first creation; later calls return the existing handler and
        // ignore their argument until reset.
        if (instance == null) {
            synchronized (CameraMessageHandler.class) {
                if (instance == null) {
                    instance = new CameraMessageHandler(callback);
                }
            }
        }
        return instance;
    }

    public static void reset() {
        // Messages already queued still reach the old handler; only later sends see null.
        instance = null;
    }

    public static void sendReconnectDelayed(int delay) {
        // delay is in milliseconds; the message carries no payload.
        if (instance != null)
            instance.sendEmptyMessageDelayed(MSG_RECONNECT, delay);
    }

    public static void sendSessionBroadcast(int code, Context context) {
        // Only -5 (started) and -6 (stopped) produce a broadcast, other codes do nothing, and no
        // instance is needed.
        if (code == -5) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MediaController.session.started.success"));
        } else if (code == -6) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MediaController.session.stoped.success"));
        }
    }

    public static void sendTitle(String title) {
        if (instance != null) {
            // obtainMessage reuses a pooled Message already targeted at this handler, so
            // sendToTarget delivers it here.
            final Message msg = instance.obtainMessage();
            msg.what = MSG_SET_TITLE;
            msg.obj = title;
            msg.sendToTarget();
        }
    }

    public static void sendPreview(boolean start) {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_SET_PREVIEW;
            // The boolean is boxed into obj, so the callback reads it back as a Boolean.
            msg.obj = start;
            msg.sendToTarget();
        }
    }

    public static void sendStop() {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_STOP;
            msg.sendToTarget();
        }
    }

    public static void sendFlash(boolean flash) {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_SET_FLASH;
            msg.obj = flash;
            msg.sendToTarget();
        }
    }

    public static void sendFinish() {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_FINISH;
            msg.sendToTarget();
        }
    }

    public static void sendLiveOff() {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_SET_LIVE;
            msg.obj = false;
            msg.sendToTarget();
        }
    }

    public static void sendLiveOn() {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_SET_LIVE;
            msg.obj = true;
            msg.sendToTarget();
        }
    }

    public static void sendStreamOff() {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_SET_STREAM;
            msg.obj = false;
            msg.sendToTarget();
        }
    }

    public static void sendStreamOn() {
        if (instance != null) {
            final Message msg = instance.obtainMessage();
            msg.what = MSG_SET_STREAM;
            msg.obj = true;
            msg.sendToTarget();
        }
    }

}
