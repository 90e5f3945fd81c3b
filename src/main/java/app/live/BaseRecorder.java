package app.live;

import android.content.Context;
import android.view.SurfaceHolder;

public abstract class BaseRecorder {
    public BaseRecorder(Context context, LiveRecorder liveRecorder) {
    }

    public abstract void setFocusPoint(float x, float y);

    public abstract void setFilter(int filter);

    public abstract boolean isRecording();

    public abstract boolean isStreaming();

    public abstract void setPreviewSize(int previewVideoWidth, int previewVideoHeight);

    /**
     * Sets the surface holder that receives the preview images.
     *
     * @param surfaceHolder The surface holder to get preview images.
     */
    public abstract void setPreviewDisplay(SurfaceHolder surfaceHolder);

    public abstract void startPreview();

    public abstract void setListener(RecordListener listener);

    /**
     * Mute or un-mute input audio.
     *
     * @param mute whether to mute input audio.
     */
    public abstract void setMuted(boolean mute);

    /**
     * Start live broadcasting.
     * <p>
     * To finish live broadcasting, call {@link #release} .
     *
     * @param rtmpUrl The url to start live broadcasting.
     */
    public abstract boolean startStream(String rtmpUrl);

    /**
     * Stop live broadcasting; the preview goes on.
     */
    public abstract void stopStreaming();

    /**
     * Send or hold back the camera images while streaming.
     */
    public abstract void setVideoEnabled(boolean enabled);

    /**
     * Beauty levels from 0 to 1; all zero turns beauty off.
     */
    public abstract void setBeautyLevels(float smooth, float brighten, float ruddy);

    public abstract boolean isRunning();

    /**
     * Turn on/off the flashlight.
     *
     * @param needTorch <code>true</code> to turn on, <code>false</code> to turn off.
     */
    public abstract void setTorch(boolean needTorch);

    public abstract boolean supportsPreviewSize(int previewVideoWidth, int previewVideoHeight);

    public abstract void setZoom(final int value);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract double getBufferedSeconds();

    public abstract boolean isPreviewing();

    public abstract boolean supportsCamera(int cameraId);

    /**
     * Get the current camera index
     */
    public abstract int getCameraId();

    /**
     * Switch between rear camera and front camera.
     */
    public abstract void switchCamera();

    public abstract int getVideoFps();

    /**
     * Sets whether the image is mirrored.
     */
    public abstract void setFlashMirror(boolean mirror);

    /**
     * Enable camera stabilization.
     */
    public abstract void setStabilization(boolean enabled);

    /**
     * Releases all resources.
     */
    public abstract void release();

}
