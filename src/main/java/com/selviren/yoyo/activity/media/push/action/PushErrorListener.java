/*
 * Turns streamer error and info callbacks into Messages on an injected Handler, so the handling
 * code runs on that handler's thread. Listed errors are sorted into WHAT_FATAL_ERROR or
 * WHAT_RETRY_ERROR, with a readable text in obj and the raw code in arg1. Info callbacks become
 * WHAT_INFO.
 */
package com.selviren.yoyo.activity.media.push.action;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ksyun.media.streamer.kit.KSYStreamer;

/**
 * 直播推流出错监听
 */
public class PushErrorListener implements KSYStreamer.OnErrorListener, KSYStreamer.OnInfoListener {

    /**
     * These what values differ from the ones in PushStateListener, so both listeners can post to
     * one handler without clashing.
     */
    public static final int WHAT_FATAL_ERROR = 10011;
    public static final int WHAT_RETRY_ERROR = 10022;
    public static final int WHAT_INFO = 10033;


    private Handler handler = new Handler();

    /**
     * Replaces the default handler; both callbacks obtain their messages from this one.
     */
    public PushErrorListener(@NonNull Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int what, int msg1, int msg2) {
        Message message = handler.obtainMessage();
        // The raw streamer code is kept in arg1 for every error, whether it is listed or not.
        message.arg1 = what;

        switch (what) {
            // Camera and recording failures are fatal: arg2 is 9, and the text says the live
            // stream will exit.
            case -2002: // 打开摄像头失败
                message.what = WHAT_FATAL_ERROR;
                message.obj = "打开摄像头失败, " + "退出直播";
                message.arg2 = 9;
                break;
            case -2006: // 摄像头退出系统
                message.what = WHAT_FATAL_ERROR;
                message.obj = "摄像头退出系统, " + "退出直播";
                message.arg2 = 9;
                break;
            case -2001: // 摄像头未知错误
                message.what = WHAT_FATAL_ERROR;
                message.obj = "摄像头未知错误, " + "退出直播";
                message.arg2 = 9;
                break;
            case -2003: // 录音开启失败
                message.what = WHAT_FATAL_ERROR;
                message.obj = "录音开启失败, " + "退出直播";
                message.arg2 = 9;
                break;
            case -2005: // 录音发生未知错误
                message.what = WHAT_FATAL_ERROR;
                message.obj = "录音发生未知错误, " + "退出直播";
                message.arg2 = 9;
                break;
            // Track, codec, URL, network and publish failures are retryable: arg2 is 8, and the
            // text asks whether to retry.
            case -2004: // 音（视）频轨道出错
                message.what = WHAT_RETRY_ERROR;
                message.obj = "音（视）频轨道出错,是否重试?";
                message.arg2 = 8;
                break;
            case -1008: // 音频初始化失败
                message.what = WHAT_RETRY_ERROR;
                message.obj = "音频初始化失败,是否重试?";
                message.arg2 = 8;
                break;
            case -1004: // 编码器初始化失败
                message.what = WHAT_RETRY_ERROR;
                message.obj = "编码器初始化失败,是否重试?";
                message.arg2 = 8;
                break;
            case -1003: // 视频解码失败
                message.what = WHAT_RETRY_ERROR;
                message.obj = "视频解码失败,是否重试?";
                message.arg2 = 8;
                break;
            case -1009: // url解析失败
                message.what = WHAT_RETRY_ERROR;
                message.obj = "url解析失败,是否重试?";
                message.arg2 = 8;
                break;
            case -1006: // 网络连接失败
                message.what = WHAT_RETRY_ERROR;
                message.obj = "网络连接失败, 无法建立连接.是否重试?";
                message.arg2 = 8;
                break;
            case -1007: // 网络断开
                message.what = WHAT_RETRY_ERROR;
                message.obj = "网络断开,是否重试?";
                message.arg2 = 8;
                break;
            case -1010: // 推流失败
                message.what = WHAT_RETRY_ERROR;
                message.obj = "推流失败,是否重试?";
                message.arg2 = 8;
                break;
            case -1011: // 音频编码失败
                message.what = WHAT_RETRY_ERROR;
                message.obj = "音频编码失败,是否重试?";
                message.arg2 = 8;
                break;
        }

        // A code that is not listed is still sent, with what left at 0 and only arg1 set.
        message.sendToTarget();
    }

    /**
     * Every info code is logged and forwarded as WHAT_INFO with the code in arg1; msg1 and msg2
     * are dropped.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {
        Log.e("Push\u00a0TAG", what + "");
        Message message = handler.obtainMessage();
        message.what = WHAT_INFO;
        message.arg1 = what;

        message.sendToTarget();
    }
}
