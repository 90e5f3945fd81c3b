/*
 * Abstract base for a video player wrapper: subclasses supply the view, playback control and
 * rotation, while the base creates the view lazily and keeps a play log. videoPlayerDataStart
 * opens a PlayerLogData record once and stamps its start with server time; videoPlayerDataEnd
 * fills in buffer figures and elapsed time, submits the record and clears the field, so the next
 * start opens a fresh one. A reconnect counter is stored for subclasses and callers.
 */
package com.selviren.yoyo.view.video;

import android.content.Context;
import android.view.View;

import com.selviren.baselib.utils.ServerClock;

import app.server.PlayerLogData;

public abstract class YoyoBaseVideoView {
    public static String VIDEO_TYPE_RTMP = "rtmp";
    public static String VIDEO_TYPE_M3U8 = "m3u8";

    /**
     * Only read and written through its accessors; nothing in this class increments it or compares
     * it with getMaxReconnectCnt.
     */
    private int reConnectCnt = 0;

    private Context mContext;
    protected View mVideoView;
    protected Listener mListener;
    /**
     * 视频播放日志
     */
    protected PlayerLogData mVideoPlayerData;
    /**
     * Server-clock start of the current log record, subtracted in videoPlayerDataEnd.
     */
    private long startTime = 0;

    public YoyoBaseVideoView(Context mContext) {
        this.mContext = mContext;
    }


    public View getVideoView() {
        // initView runs only on the first call; later calls return the same View.
        if (mVideoView == null) {
            mVideoView = initView(mContext);
        }
        return mVideoView;
    }

    protected abstract View initView(Context context);

    public abstract void reload(String url);

    public abstract void setRotateDegree(int degree);

    public abstract void start(String videoUrl);

    public abstract void destory();

    public abstract void stop();

    public String getVideoType() {
        return VIDEO_TYPE_RTMP;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public int getMaxReconnectCnt() {
        // Fixed at 3 unless a subclass overrides it.
        return 3;
    }

    public int getReConnectCnt() {
        return reConnectCnt;
    }

    public void setReConnectCnt(int reConnectCnt) {
        this.reConnectCnt = reConnectCnt;
    }


    /**
     * 缓冲次数，用于播放日志上报
     */
    public int bufferEmptyCount(){
        // Returns 0 here; a subclass that tracks buffering overrides it, and the value reaches the
        // log through videoPlayerDataEnd.
        return  0;
    }

    public float bufferEmptyDuration() {
        return  0f;
    }

    private PlayerLogData buildVideoPlayerData() {
        PlayerLogData playLog = new PlayerLogData();
        // 3 when getVideoType returns m3u8, otherwise 2; the base getVideoType returns rtmp, so
        // without an override this is 2.
        int videoType = getVideoType().equals(VIDEO_TYPE_M3U8) ? 3 : 2;
        playLog.setBufferType(videoType);
        return playLog;
    }

    public void videoPlayerDataStart() {
		// A second start while a record is open does nothing, so the first start time is kept.
		if(null == mVideoPlayerData){
			mVideoPlayerData = buildVideoPlayerData();
			startTime = ServerClock.getServerMillis();
			//记录开始时间点
			mVideoPlayerData.setStartTime(startTime);
		}
    }

    public void videoPlayerDataEnd() {
        if (mVideoPlayerData != null) {
            mVideoPlayerData.setLoadDuration(bufferEmptyCount());

            mVideoPlayerData.setSpeed(bufferEmptyDuration());

            // Elapsed server milliseconds since videoPlayerDataStart, e.g. start 1000 and end 4500
            // give 3500.
            mVideoPlayerData.setBufferDuration(ServerClock.getServerMillis() - startTime);
            PlayerLogData.submitLog(mVideoPlayerData);
        }
        // Cleared even when nothing was open, so an end without a start submits nothing.
        mVideoPlayerData = null;
    }

    public PlayerLogData getVideoPlayerData(){
        return mVideoPlayerData;
    }

    public interface Listener {
        boolean onError();

        void onCompletion();

        void onSizeChanged(int width, int height);
    }
}
