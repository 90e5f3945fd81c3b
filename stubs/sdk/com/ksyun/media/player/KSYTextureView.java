/*
 * Stand-in for the KSY player SDK's KSYTextureView: a TextureView that is also the player. It
 * draws nothing and forwards to a stand-in KSYMediaPlayer, which reports prepared, the video
 * size and rendering through the listeners set here.
 */
package com.ksyun.media.player;

import android.content.Context;
import android.view.TextureView;

/**
 * Forwards each call to a KSYMediaPlayer built in its constructor, but never hands that player
 * this view's surface texture, so no frame reaches the screen, unlike the SDK's view, which shows
 * the video it plays.
 */
public class KSYTextureView extends TextureView {
    private final KSYMediaPlayer player;

    public KSYTextureView(Context context) {
        super(context);
        player = new KSYMediaPlayer.Builder(context).build();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener);
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    public void setDataSource(String path) {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void setRotateDegree(int degree) {
        player.setRotateDegree(degree);
    }

    public void setVideoScalingMode(int mode) {
        player.setVideoScalingMode(mode);
    }
}
