/*
 * Stand-in for the KSY player SDK's KSYMediaPlayer. Nothing is fetched or decoded: prepareAsync
 * reports prepared and a fixed 640x480 video size, start reports that audio and video render,
 * and reload reports the stream reloaded; it never errs, buffers, seeks or completes. Every
 * report is posted on the main looper, never made inside the call, and none arrives after stop,
 * reset or release.
 */
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class KSYMediaPlayer implements IMediaPlayer {
    /** Info code the app's view reads as "stream reloaded". */
    static final int MEDIA_INFO_RELOADED = 50001;
    static final int VIDEO_WIDTH = 640;
    static final int VIDEO_HEIGHT = 480;

    public enum KSYReloadMode {
        KSY_RELOAD_MODE_ACCURATE
    }

    /** Callbacks the app hands in and that this stand-in never calls: it makes no raw data. */
    public interface OnAudioPCMListener {
    }

    public interface OnVideoRawDataListener {
    }

    public interface OnVideoTextureListener {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener sizeListener;
    private OnInfoListener infoListener;

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private boolean released;
    /** Raised by reset, stop and release so that reports already posted are dropped. */
    private int generation;

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnAudioPCMAvailableListener(OnAudioPCMListener listener) {
    }

    public void setVideoRawDataListener(OnVideoRawDataListener listener) {
    }

    public void setOnVideoTextureListener(OnVideoTextureListener listener) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setRotateDegree(int degree) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setLooping(boolean looping) {
    }

    public void setVolume(float left, float right) {
    }

    public void setPlayerMute(int mute) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void prepareAsync() {
        if (released || dataSource == null) {
            return;
        }
        final int current = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != generation) {
                    return;
                }
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(KSYMediaPlayer.this);
                }
                if (current == generation && sizeListener != null) {
                    sizeListener.onVideoSizeChanged(KSYMediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
                if (current == generation && playing) {
                    reportRendering();
                }
            }
        });
    }

    public void start() {
        if (released) {
            return;
        }
        playing = true;
        if (prepared) {
            final int current = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (current == generation) {
                        reportRendering();
                    }
                }
            });
        }
    }

    /** The first start after a prepare tells that audio and video now render. */
    private void reportRendering() {
        if (rendered || !playing) {
            return;
        }
        rendered = true;
        info(MEDIA_INFO_AUDIO_RENDERING_START);
        info(MEDIA_INFO_VIDEO_RENDERING_START);
    }

    private void info(int what) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, 0);
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
        rendered = false;
        generation++;
    }

    public void reset() {
        stop();
        dataSource = null;
    }

    public void reload(String path, boolean flushBuffer, KSYReloadMode mode) {
        if (released) {
            return;
        }
        dataSource = path;
        final int current = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == generation) {
                    info(MEDIA_INFO_RELOADED);
                }
            }
        });
    }

    public void release() {
        reset();
        released = true;
        preparedListener = null;
        sizeListener = null;
        infoListener = null;
    }
}
