/*
 * Adapts live-session callbacks from RecordListener and j_2 into Messages on an injected Handler.
 * Each callback maps a result code either to WHAT_STATE, with an arg1 naming the state reached, or
 * to WHAT_ERROR, with an arg1 category, an arg2 and a text in obj. arg2 is 8 where the text asks
 * whether to retry, and 9 everywhere else.
 */
package com.selviren.yoyo.activity.media.push.action;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import app.live.RecordListener;
import bc.j_2;

/**
 * 直播开始(出错)监听
 */
public class PushStateListener implements RecordListener, j_2 {

    /**
     * Error categories go in arg1 under WHAT_ERROR. Their values (12 to 14 and 101 to 105) don't
     * overlap the state values below.
     */
    public static final int WHAT_ERROR = 0x0000000B;
    public static final int ARG_DEVICE_ERROR = 0x0000000C;
    public static final int ARG_PUBLISH_ERROR = 0x0000000D;
    public static final int ARG_STOP_ERROR = 0x0000000E;

    /**
     * State values go in arg1 under WHAT_STATE (51) and are numbered 52 to 54.
     */
    public static final int WHAT_STATE = 0x00000033;
    public static final int ARG_DEVICE_READY = 0x00000034;
    public static final int ARG_SESSION_STARTED = 0x00000035;
    public static final int ARG_SESSION_STOPPED = 0x00000036;

    public static final int ARG_UNKNOWN_ERROR = 0x00000065;
    public static final int ARG_DATA_RISK = 0x00000066;
    public static final int ARG_NETWORK_UNSTABLE = 0x00000067;
    public static final int ARG_SERVER_ERROR = 0x00000068;
    public static final int ARG_TIMEOUT = 0x00000069;

    private Handler handler = new Handler();

    /**
     * Replaces the default handler. Every message is obtained from it, so it decides which thread
     * they are handled on.
     */
    public PushStateListener(@NonNull Handler handler) {
        this.handler = handler;
    }

    private void logState(Object value) {
        Log.d("State TAG", "log: " + value);
    }

    /**
     * Code 0 means the device is ready. Any other code is reported as a device error whose text
     * asks the user to check whether the phone supports video recording.
     */
    @Override
    public void onStateChanged(int stateCode) {
        Message message = handler.obtainMessage();
        if (stateCode == 0) {
            message.what = WHAT_STATE;
            message.arg1 = ARG_DEVICE_READY;
        } else {
            message.what = WHAT_ERROR;
            message.arg1 = ARG_DEVICE_ERROR;
            message.arg2 = 9;
            message.obj = "视(音)频设备出错," +
                    "请检查手机是否支持录像";
        }

        message.sendToTarget();
    }

    /**
     * Code 0 reports the session as started, and anything else as a publish error. The log label
     * says onSessionStarted in either case.
     */
    @Override
    public void onProgress(int stateCode) {
        Message message = handler.obtainMessage();

        logState("onSessionStarted:" + stateCode);

        if (stateCode == 0) {
            message.what = WHAT_STATE;
            message.arg1 = ARG_SESSION_STARTED;
        } else {
            message.what = WHAT_ERROR;
            message.arg1 = ARG_PUBLISH_ERROR;
            message.arg2 = 9;
            message.obj = "直播推流失败";
        }

        message.sendToTarget();
    }

    /**
     * Code 0 reports the session as stopped, and anything else as a stop error.
     */
    @Override
    public void onWarning(int stateCode) {
        Message message = handler.obtainMessage();

        if (stateCode == 0) {
            message.what = WHAT_STATE;
            message.arg1 = ARG_SESSION_STOPPED;
        } else {
            message.what = WHAT_ERROR;
            message.arg1 = ARG_STOP_ERROR;
            message.arg2 = 9;
            message.obj = "停止推流失败";
        }

        message.sendToTarget();
    }

    /**
     * Unlike the other callbacks, codes not listed below send no message at all.
     */
    @Override
    public void onError(int error) {
        logState("onSessionError" + error);



        switch(error) {
            // Unknown-error case: arg2 is 9, and the text says the live stream has stopped.
            case -6: {
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_UNKNOWN_ERROR;
                message.arg2 = 9;
                message.obj = "直播发生未知错误,直播停止。";
                message.sendToTarget();
                break;
            }
            // The network and server-connection failures share the publish-error category and arg2
            // 9; only their texts differ.
            case -3: // 直播出错, 网络异常
                Message messageP = handler.obtainMessage();
                messageP.what = WHAT_ERROR;
                messageP.arg1 = ARG_PUBLISH_ERROR;
                messageP.arg2 = 9;
                messageP.obj = "直播出错, 网络异常";
                messageP.sendToTarget();
                break;
            case -2: { // 直播出错, 无法连接服务器
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_PUBLISH_ERROR;
                message.arg2 = 9;
                message.obj = "直播出错, 无法连接服务器";
                message.sendToTarget();
                break;
            }
            // -5 and -4 produce identical device-error messages.
            case -5: {
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_DEVICE_ERROR;
                message.arg2 = 9;
                message.obj = "视(音)频设备无法使用";
                message.sendToTarget();
                break;
            }
            case -4: {
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_DEVICE_ERROR;
                message.arg2 = 9;
                message.obj = "视(音)频设备无法使用";
                message.sendToTarget();
                break;
            }
            // -1 goes under the publish-error category with the device-unavailable text.
            case -1: {
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_PUBLISH_ERROR;
                message.arg2 = 9;
                message.obj = "视(音)频设备无法使用";
                message.sendToTarget();
                break;
            }
            // Server error, timeout and data risk each get their own category and arg2 8, with
            // text asking whether to retry.
            case -104: { // 服务器错误,直播停止
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_SERVER_ERROR;
                message.arg2 = 8;
                message.obj = "服务器错误,直播停止。是否重试";
                message.sendToTarget();
                break;
            }
            case -110: // 连接超时
            {
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_TIMEOUT;
                message.arg2 = 8;
                message.obj = "连接超时。是否重试";
                message.sendToTarget();
                break;
            }
            case -32: {  // 直播数据发生风险
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_DATA_RISK;
                message.arg2 = 8;
                message.obj = "直播数据发生风险,直播停止。是否重试";
                message.sendToTarget();
                break;
            }
            // Unstable network gets its own category but arg2 9, since its text does not offer a
            // retry.
            case -35: { // 当前网络不稳定
                Message message = handler.obtainMessage();
                message.what = WHAT_ERROR;
                message.arg1 = ARG_NETWORK_UNSTABLE;
                message.arg2 = 9;
                message.obj = "当前网络不稳定";
                message.sendToTarget();
                break;
            }
        }
    }

}
