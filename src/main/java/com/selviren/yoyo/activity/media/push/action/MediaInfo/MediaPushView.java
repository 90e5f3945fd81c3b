/*
 * Common controls implemented by MediaBDPushFragment and MediaKSPushFragment: stream start and
 * stop, camera, flash, audio, video and beauty switches, and state queries, so either fragment can
 * be driven the same way.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

public abstract interface MediaPushView
{

    public abstract void stopStreaming();

    /**
     * Both implementations pass this listener to BeautyEffectWindow when beauty is enabled.
     */
    public abstract void setDialogHost(PushDialogListener dialogHost);

    public abstract void setStreamUrl(String url);

    public abstract void setFlashOn(boolean flag);

    public abstract void releasePusher();

    public abstract void setAudioMuted(boolean mute);

    public abstract void switchCamera();

    public abstract void setVideoEnabled(boolean enable);

    public abstract boolean isBeautyActive();

    public abstract void setBeautyEnabled(boolean enable);

    public abstract boolean isBackCamera();

    public abstract boolean isStreaming();
}
