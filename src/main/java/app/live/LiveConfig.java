/*
 * Holds the settings for a live broadcast and hands them to a LiveRecorder built from this object.
 * Each setter checks its value, logs an error and keeps the current value when the check fails,
 * and returns this so calls can be chained. The fields are package-private so classes in this
 * package read them directly. Settings changed before createRecorder are the ones the recorder
 * receives.
 */
package app.live;

import android.util.Log;

/**
 * Configurations for live broadcasting
 */
public final class LiveConfig {

    /**
     * setCameraId accepts only 0 and 1; the default is 1.
     */
    int cameraId = 1;
    /**
     * setCameraOrientation accepts only 1 and 2; the default is 1.
     */
    int cameraOrientation = 1;

    boolean mirror = true;
    boolean autoFocus = true;
    boolean lowLatency = false;

    int videoWidth = 720;
    int videoHeight = 1080;
    int videoFps = 25;
    /**
     * setVideoBitrate replaces this only with a value of at least 100000.
     */
    int videoBitrate = 1024000;

    int audioSampleRate = 44100;
    int audioBitrate = 64000;

    /**
     * setGopLengthInSeconds accepts zero or any positive value.
     */
    int gopLengthInSeconds = 2;

    public LiveRecorder createRecorder() {
        return new LiveRecorder(this);
    }

    public final LiveConfig setCameraId(int cameraId) {
        // An invalid id leaves cameraId unchanged; for example, setCameraId(2) logs an error and
        // the recorder still gets 1.
        if (cameraId != 0 && cameraId != 1) {
            Log.e("Streamco-LiveConfig",
                    "CameraId is not set, " +
                            "should be " +
                            "LiveConfig.CAMERA_FACING_BACK or " +
                            "LiveConfig.CAMERA_FACING_FRONT"
            );
        } else {
            this.cameraId = cameraId;
        }
        return this;
    }

    public final LiveConfig setMirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public final LiveConfig setCameraOrientation(int cameraOrientation) {
        if (cameraOrientation != 1
                && cameraOrientation != 2) {
            Log.e("Streamco-LiveConfig",
                    "CameraOrientation is not set, " +
                            "should be " +
                            "LiveConfig.ORIENTATION_PORTRAIT or " +
                            "LiveConfig.ORIENTATION_LANDSCAPE"
            );
        } else {
            this.cameraOrientation = cameraOrientation;
        }
        return this;
    }

    public final LiveConfig setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        return this;
    }

    public final LiveConfig setVideoWidth(int videoWidth) {
        // Zero passes this check, so stored widths range from 0 to 4096 inclusive; 5000 or -1 is
        // logged and ignored.
        if (videoWidth < 0 || videoWidth > 4096) {
            Log.e("Streamco-LiveConfig",
                    "videoWidth is not set, " +
                            "should be in [1, 4096]"
            );
        } else {
            this.videoWidth = videoWidth;
        }
        return this;
    }

    public final LiveConfig setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
        return this;
    }

    public final LiveConfig setVideoHeight(int videoHeight) {
        // Heights use the same bounds as widths: 0 to 4096 inclusive.
        if (videoHeight < 0 || videoHeight > 4096) {
            Log.e("Streamco-LiveConfig",
                    "videoHeight is not set, " +
                            "should be in [1, 4096]"
            );
        } else {
            this.videoHeight = videoHeight;
        }
        return this;
    }

    public final LiveConfig setVideoFps(int videoFps) {
        // Accepts 0 to 30; for example, 60 is rejected and the default 25 stays.
        if (videoFps < 0 || videoFps > 30) {
            Log.e("Streamco-LiveConfig",
                    "videoFPS is not set, " +
                            "should be in [1, 30]"
            );
        } else {
            this.videoFps = videoFps;
        }
        return this;
    }

    public final LiveConfig setVideoBitrate(int videoInitialBitrate) {
        // 100000 and above are stored; 99999 is rejected.
        if (videoInitialBitrate < 100000) {
            Log.e("Streamco-LiveConfig",
                    "initVideoBitrate is not set, " +
                            "should be larger than 100000"
            );
        } else {
            this.videoBitrate = videoInitialBitrate;
        }
        return this;
    }

    public final LiveConfig setAudioSampleRate(int audioSampleRate) {
        // Only 44100 and 22050 pass; any other rate keeps the current one.
        if (audioSampleRate != 44100
                && audioSampleRate != 22050) {
            Log.e("Streamco-LiveConfig",
                    "audioSampleRate is not set, " +
                            "should be " +
                            "LiveConfig.AUDIO_SAMPLE_RATE_44100 or " +
                            "LiveConfig.AUDIO_SAMPLE_RATE_22050 or " +
                            "LiveConfig.AUDIO_SAMPLE_RATE_11025"
            );
        } else {
            this.audioSampleRate = audioSampleRate;
        }
        return this;
    }

    public final LiveConfig setAudioBitrate(int audioBitrate) {
        // Values of 10000 and above are stored.
        if (audioBitrate < 10000) {
            Log.e("Streamco-LiveConfig",
                    "audioBitrate is not set, " +
                            "should be larger than 10000"
            );
        } else {
            this.audioBitrate = audioBitrate;
        }
        return this;
    }

    public final LiveConfig setGopLengthInSeconds(int gopLengthInSeconds) {
        // Zero passes; only negative lengths are logged and ignored.
        if (gopLengthInSeconds < 0) {
            Log.e("Streamco-LiveConfig",
                    "gopLengthInSeconds is not set, " +
                            "should be larger than 0"
            );
        } else {
            this.gopLengthInSeconds = gopLengthInSeconds;
        }
        return this;
    }
}
