package com.selviren.yoyo.view.video;

import android.content.Context;
import android.view.View;

import com.ksyun.media.player.IMediaPlayer;

/**
 * The room's player: a KSY player on the render view that KsySetting picks. It reports the video
 * size, the end of the stream and errors to the listener. An error the listener does not take is
 * retried by starting the URL again, up to getMaxReconnectCnt() times; a reported size resets the
 * count.
 */
public class KsyVideoView extends YoyoBaseVideoView {
    private KsyIRenderView renderView;
    private String videoUrl;

    public KsyVideoView(Context context) {
        super(context);
    }

    @Override
    protected View initView(Context context) {
        renderView = new KsySetting().getEnableTexture() ? new TextureRenderView(context)
                : new SurfaceRenderView(context);
        renderView.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                setReConnectCnt(0);
                if (mListener != null) {
                    mListener.onSizeChanged(width, height);
                }
            }
        });
        renderView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mListener != null) {
                    mListener.onCompletion();
                }
            }
        });
        renderView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if ((mListener == null || !mListener.onError()) && videoUrl != null
                        && getReConnectCnt() < getMaxReconnectCnt()) {
                    setReConnectCnt(getReConnectCnt() + 1);
                    renderView.start(videoUrl);
                }
                return true;
            }
        });
        return renderView.getView();
    }

    @Override
    public void reload(String url) {
        start(url);
    }

    @Override
    public void setRotateDegree(int degree) {
        getVideoView();
        renderView.setRotateDegree(degree);
    }

    @Override
    public void start(String videoUrl) {
        getVideoView();
        this.videoUrl = videoUrl;
        renderView.start(videoUrl);
    }

    @Override
    public void destory() {
        if (renderView != null) {
            renderView.destory();
        }
    }

    @Override
    public void stop() {
        if (renderView != null) {
            renderView.stop();
        }
    }
}
