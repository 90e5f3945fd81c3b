/*
 * Wraps one KSYMediaPlayer as a capture source. openVideo creates the player, configures looping,
 * volume and mute, and registers listener objects that were each constructed with this instance.
 * start hands the player a URL and begins asynchronous preparation, and pause, stop and release
 * act on it. start, pause, stop and release do nothing while no player exists. stop and release
 * both clear the reference, so openVideo must run again before a later start. Only mAudioSrcPin is
 * created here; the two image pins stay null in this class.
 */
package com.ksyun.media.streamer.capture;

import android.content.Context;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.streamer.framework.SrcPin;

/**
 * 采集自定义音视频源
 */

public class MediaPlayerCapture {
    static String TAG = "MediaPlayerCapture";

    public SrcPin mImgBufSrcPin;       // 图像数据输出句柄
    public SrcPin mImgTexSrcPin;       // 图像数据输出句柄(纹理)
    public SrcPin mAudioSrcPin;        // 音频数据输出句柄
    private KSYMediaPlayer player;
    private Context context;
    /**
     * The context is kept only for the player builder in openVideo.
     */
    public MediaPlayerCapture(Context context){
        this.context=context;
        //初始化音频数据输出句柄
        mAudioSrcPin = new SrcPin();
    }
    //设置回调，创建KSY播放器等
    public void openVideo(boolean looping,float volume,boolean ismute){
        player = new KSYMediaPlayer.Builder(context).build();
        player.setOnBufferingUpdateListener(bufferingUpdateListener);
        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(mOnInfoListener);
        player.setOnErrorListener(errorListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setScreenOnWhilePlaying(true);
        player.setBufferTimeMax(5);
        //设置是否循环播放
        player.setLooping(looping);
        //设置音量大小
        player.setVolume(volume,volume);

        // The boolean mute flag becomes 1 or 0 because setPlayerMute takes an int.
        player.setPlayerMute(ismute?1:0);
        //设置音频的监听数据回调
        player.setOnAudioPCMAvailableListener(audioPcmListener);
        //设置视频的原始数据的监听数据回调
        player.setVideoRawDataListener(videoRawDataListener);
        //设置播放准备好的监听数据回调
        player.setOnPreparedListener(preparedListener);
        //设置视频纹理监听数据回调
        player.setOnVideoTextureListener(videoTextureListener);
    }
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
    public void start(String url){
        if (player != null) {
            try {
                player.setDataSource(url);
                // The option is set after setDataSource and before prepareAsync, so it is in place
                // when preparation starts.
                player.setOption(4,
                        "overlay-format", 842225234L);
                // prepareAsync returns at once; readiness arrives later through preparedListener.
                // Exceptions from these three calls are caught and ignored here.
                player.prepareAsync();

            } catch (Exception e) {

            }
        }

    }

    public void stop() {
        if (player != null) {
            player.stop();
            // All nine listeners set in openVideo are detached before release, so the player keeps
            // no references to this object's listeners.
            player.setOnBufferingUpdateListener(null);
            player.setOnCompletionListener(null);
            player.setOnInfoListener(null);
            player.setOnErrorListener(null);
            player.setOnSeekCompleteListener(null);
            player.setOnAudioPCMAvailableListener(null);
            player.setVideoRawDataListener(null);
            player.setOnPreparedListener(null);
            player.setOnVideoTextureListener(null);
            player.release();
            player = null;
        }
    }

    /**
     * Field initializers run before the constructor body, so every listener already exists when
     * openVideo registers it.
     */
    private KSYMediaPlayer.OnAudioPCMListener audioPcmListener = new AudioPcmListener(this);
    private KSYMediaPlayer.OnVideoRawDataListener videoRawDataListener = new VideoRawDataListener(this);
    private KSYMediaPlayer.OnVideoTextureListener videoTextureListener = new VideoTextureListener(
            this);
    private IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener(this);
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private IMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);


    /**
     * Unlike the other listeners this one is public, so callers may replace it; openVideo
     * registers whatever it holds at that moment.
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener = new InfoListener(this);

}
