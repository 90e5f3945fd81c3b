/*
 * Playback contract over the IMediaPlayer library: start from a URL, pause, resume, stop and tear
 * down, pass through the player's event listeners, and expose the backing View for layout.
 */
package com.selviren.yoyo.view.video;

import android.view.View;

import com.ksyun.media.player.IMediaPlayer;

public interface KsyIRenderView {
    public void start(String url);

    public void pause();

    public void resume();

    public void destory();

    public void stop();

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener);

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener);

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

    /**
     * Rotation, in degrees, applied to the rendered video.
     */
    public void setRotateDegree(int degree);

    public View getView();
}
