/*
 * Stand-in for the KSY streamer SDK's KSYStreamer. No camera, microphone, encoder or network is
 * used: startCameraPreview reports the preview ready (info 1000), startStream reports the stream
 * started (info 0), stopStream ends it. Reports are posted on the main looper, never made inside
 * the call, and none arrives after release.
 */
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * The configuration setters, setDisplayPreview and toggleTorch have empty bodies, and setAudioOnly
 * only stores a flag that nothing reads. Resolution, frame rate, bitrate, encode method,
 * mirroring, mute and torch therefore change nothing here, whereas the SDK applies them to its
 * capture and encoding.
 */
public class KSYStreamer {
    static final int INFO_STREAM_STARTED = 0;
    static final int INFO_PREVIEW_READY = 1000;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt filterMgt = new ImgTexFilterMgt();
    private OnInfoListener infoListener;
    private String url;
    private boolean previewing;
    private boolean streaming;
    private boolean frontCamera = true;
    private boolean released;
    private boolean audioOnly;

    public KSYStreamer(Context context) {
    }

    public void setDisplayPreview(GLSurfaceView view) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /** The stand-in meets no error, so this listener is never called. */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setPreviewResolution(int resolution) {
    }

    public void setTargetResolution(int resolution) {
    }

    public void setPreviewFps(float fps) {
    }

    public void setTargetFps(float fps) {
    }

    public void setVideoBitrate(int initBitrate, int maxBitrate, int minBitrate) {
    }

    public void setAudioSampleRate(int sampleRate) {
    }

    public void setAudioBitrate(int bitrate) {
    }

    public void setEncodeMethod(int method) {
    }

    public void setFrontCameraMirror(boolean mirror) {
    }

    public void setEnableStreamStatModule(boolean enable) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void toggleTorch(boolean on) {
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return filterMgt;
    }

    public void startCameraPreview() {
        if (released) {
            return;
        }
        previewing = true;
        post(INFO_PREVIEW_READY);
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public void switchCamera() {
        if (previewing) {
            frontCamera = !frontCamera;
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean startStream() {
        if (released || url == null || streaming) {
            return false;
        }
        streaming = true;
        post(INFO_STREAM_STARTED);
        return true;
    }

    public boolean stopStream() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        return true;
    }

    public boolean isRecording() {
        return streaming;
    }

    public void release() {
        stopStream();
        previewing = false;
        released = true;
    }

    private void post(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && infoListener != null) {
                    infoListener.onInfo(what, 0, 0);
                }
            }
        });
    }
}
