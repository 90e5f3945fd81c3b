/*
 * Contract for a recorder backend: open and close an output path, take video and audio options,
 * accept frames and samples with elapsed times, and release its resources.
 */
package recorder;

import app.live.RecordListener;

/**
 * 视频录制核心接口
 */
public interface RecorderEngine {
    
    int close();
    int open(String path);
    int supplyVideoFrame(byte[] data, long timestamp, long timeElapsed);
    void setVideoOptions(int width, int height, int rate, long timestamp);
    void setAudioOptions(int samplerate, int channels, long timestamp, long duration);
    void setBaseTimestamp(long baseTimestamp);
    void setListener(RecordListener listener);
    int supplyAudioSamples(byte[] data, long timestamp, long timeElapsed);
    void release();
}
