/*
 * Builds a camera source and a mono 16-bit microphone from the recorder's LiveConfig, and one
 * engine that both feed only while the streaming flag is set. The expected order is setListener,
 * setPreviewDisplay, startPreview, then startStream, since startStream refuses to run until the
 * camera is previewing; stopStreaming and release undo it. Frames reach the engine through the
 * camera's sink and samples through the mic's sink, so muting and stopping work by swapping those
 * sinks rather than the devices. Beauty settings install a frame filter that rewrites each NV21
 * frame in place.
 */
package app.live;

import android.content.Context;
import android.media.AudioFormat;
import android.view.SurfaceHolder;

import com.baidu.recorder.config.audio.AudioConfig;

import filter.FrameFilter;
import recorder.CameraSource;
import recorder.MicRecorder;

/**
 * A live session on the recorder engine: the camera preview shows on the display, and while
 * streaming the camera frames and the microphone samples go to the engine, which sends them to
 * the stream URL. The listener hears onStateChanged when the preview is ready, onProgress when
 * streaming started, onWarning when it stopped (0 = success) and onError.
 */
public class RecordingSession extends BaseRecorder {
    final LiveRecorder recorder;
    final CameraSource camera;
    final MicRecorder mic;
    RecordListener listener;
    /**
     * Set only after the engine opened and both sinks were attached, and cleared in stopStreaming;
     * isRecording and isStreaming both report it.
     */
    boolean streaming = false;
    /**
     * Kept so that a mute chosen before streaming is applied when startStream attaches the
     * microphone.
     */
    private boolean muted = false;

    public RecordingSession(Context context, LiveRecorder recorder) {
        super(context, recorder);
        this.recorder = recorder;
        LiveConfig config = recorder.config;
        camera = new CameraSource(config.cameraId, config.videoWidth, config.videoHeight, config.videoFps);
        camera.setMirror(config.mirror);
        mic = new MicRecorder(new AudioConfig(config.audioSampleRate,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
    }

    @Override
    public void setFocusPoint(float x, float y) {
        camera.setFocusPoint(x, y);
    }

    /**
     * There are no numbered filters in this build; beauty goes through setBeautyLevels.
     */
    @Override
    public void setFilter(int filter) {
    }

    @Override
    public boolean isRecording() {
        return streaming;
    }

    @Override
    public boolean isStreaming() {
        return streaming;
    }

    @Override
    public void setPreviewSize(int previewVideoWidth, int previewVideoHeight) {
        camera.setPreviewSize(previewVideoWidth, previewVideoHeight);
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        camera.setDisplay(surfaceHolder);
    }

    @Override
    public void startPreview() {
        boolean ok = camera.open();
        if (listener != null) {
            listener.onStateChanged(ok ? RecordListener.OK : RecordListener.ERR_DEVICE);
        }
    }

    @Override
    public void setListener(RecordListener listener) {
        this.listener = listener;
        // The microphone gets the same listener, so its own failures reach the caller too.
        mic.setListener(listener);
    }

    @Override
    public void setMuted(boolean mute) {
        muted = mute;
        // When not streaming there is no sink to swap; only the flag is kept for the next
        // startStream.
        if (streaming) {
            mic.setSink(mute ? null : recorder);
        }
    }

    @Override
    public boolean startStream(String rtmpUrl) {
        // A second start while streaming, or a start before startPreview succeeded, returns false
        // without touching the engine.
        if (streaming || !camera.isPreviewing()) {
            return false;
        }
        LiveConfig config = recorder.config;
        // The engine is configured from the camera's actual width, height and fps, which may
        // differ from the config, so its video matches the frames it gets.
        recorder.setVideoOptions(camera.getWidth(), camera.getHeight(), camera.getFps(), 0);
        recorder.setAudioOptions(config.audioSampleRate, 1, 0, 0);
        recorder.setListener(listener);
        // A negative result means the URL could not be opened; the engine is closed again and the
        // listener gets -2.
        if (recorder.open(rtmpUrl) < 0) {
            recorder.close();
            if (listener != null) {
                listener.onError(-2);
            }
            return false;
        }
        // A muted session still starts the microphone, but with no sink, so its samples are
        // dropped.
        mic.setSink(muted ? null : recorder);
        mic.setRunning(true);
        if (!mic.start()) {
            recorder.close();
            return false;
        }
        camera.setSink(recorder);
        streaming = true;
        if (listener != null) {
            listener.onProgress(RecordListener.OK);
        }
        return true;
    }

    @Override
    public void stopStreaming() {
        if (!streaming) {
            return;
        }
        // Both sinks are detached before the engine is closed, so no frame or sample is pushed
        // into a closed engine.
        camera.setSink(null);
        mic.stop();
        mic.setSink(null);
        int res = recorder.close();
        // The next stream takes its time base from its own first audio samples.
        recorder.setBaseTimestamp(0);
        streaming = false;
        if (listener != null) {
            if (res < 0) {
                listener.onError(-3);
            } else {
                listener.onWarning(RecordListener.OK);
            }
        }
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        camera.setVideoEnabled(enabled);
    }

    @Override
    public void setBeautyLevels(float smooth, float brighten, float ruddy) {
        // Any positive level turns the filter on, e.g. (0, 0, 0.5) installs one that only touches
        // colour; all three at zero or below remove it.
        boolean on = smooth > 0 || brighten > 0 || ruddy > 0;
        camera.setFrameFilter(on ? new BeautyFilter(camera, smooth, brighten, ruddy) : null);
    }

    @Override
    public boolean isRunning() {
        return camera.isPreviewing();
    }

    @Override
    public void setTorch(boolean needTorch) {
        camera.setTorch(needTorch);
    }

    @Override
    public boolean supportsPreviewSize(int previewVideoWidth, int previewVideoHeight) {
        return camera.supportsPreviewSize(previewVideoWidth, previewVideoHeight);
    }

    @Override
    public void setZoom(int value) {
        camera.setZoom(value);
    }

    @Override
    public int getVideoWidth() {
        return camera.getWidth();
    }

    @Override
    public int getVideoHeight() {
        return camera.getHeight();
    }

    /**
     * Frames go to the engine as they come, so none wait here.
     */
    @Override
    public double getBufferedSeconds() {
        return 0d;
    }

    @Override
    public boolean isPreviewing() {
        return camera.isPreviewing();
    }

    @Override
    public boolean supportsCamera(int cameraId) {
        return cameraId >= 0 && cameraId < android.hardware.Camera.getNumberOfCameras();
    }

    @Override
    public int getCameraId() {
        return camera.getFacing();
    }

    @Override
    public void switchCamera() {
        if (!camera.switchCamera() && listener != null) {
            listener.onError(RecordListener.ERR_DEVICE);
        }
    }

    @Override
    public int getVideoFps() {
        return camera.getFps();
    }

    @Override
    public void setFlashMirror(boolean mirror) {
        camera.setMirror(mirror);
    }

    @Override
    public void setStabilization(boolean enabled) {
        camera.setStabilization(enabled);
    }

    @Override
    public void release() {
        // Streaming is stopped first so the engine goes through its normal close before it is
        // released.
        stopStreaming();
        camera.close();
        recorder.release();
    }

    /**
     * Beauty on NV21 frames: smooth averages each luma sample with its row neighbours, brighten
     * lifts luma towards white, ruddy raises the red difference (V).
     */
    static class BeautyFilter implements FrameFilter {
        final CameraSource camera;
        final float smooth;
        final float brighten;
        final float ruddy;

        BeautyFilter(CameraSource camera, float smooth, float brighten, float ruddy) {
            this.camera = camera;
            this.smooth = smooth;
            this.brighten = brighten;
            this.ruddy = ruddy;
        }

        @Override
        public byte[] filter(byte[] data) {
            int width = camera.getWidth();
            int lumaSize = width * camera.getHeight();
            // Walks the luma plane row by row; the first width*height bytes of NV21 are Y. Size is
            // read from the camera per frame.
            for (int row = 0; row < lumaSize; row += width) {
                int prev = data[row] & 0xff;
                for (int i = row; i < row + width; i++) {
                    int y = data[i] & 0xff;
                    int next = i + 1 < row + width ? data[i + 1] & 0xff : y;
                    // prev holds the unmodified previous pixel, so averages use original luma.
                    // Example prev 90, y 120, next 90, smooth 1: v becomes 100; with brighten 1, v
                    // = 100 + 155*0.3 = 146.5, stored as 147.
                    float v = y + ((prev + y + next) / 3f - y) * smooth;
                    v += (255 - v) * brighten * 0.3f;
                    prev = y;
                    data[i] = (byte) Math.min(255, Math.round(v));
                }
            }
            // After luma, NV21 interleaves V and U starting with V, so a step of two touches only
            // V; ruddy 0.5 adds 10 to each, capped at 255.
            for (int i = lumaSize; i < data.length; i += 2) {
                data[i] = (byte) Math.min(255, (data[i] & 0xff) + Math.round(ruddy * 20));
            }
            return data;
        }
    }
}
