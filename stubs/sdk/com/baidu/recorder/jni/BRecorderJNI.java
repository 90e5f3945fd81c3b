/*
 * Stand-in for the Baidu recorder SDK's native recorder (BRecorderJNI). No native code, encoder
 * or network is used: open and close succeed, supplied frames and samples are taken and counted
 * but go nowhere, and nothing is uploaded. It meets no error, so the listener is never called.
 */
package com.baidu.recorder.jni;

import app.live.RecordListener;

public class BRecorderJNI {
    private boolean opened;

    public int open(String url, boolean preferHardware) {
        opened = true;
        return 0;
    }

    public int close() {
        opened = false;
        return 0;
    }

    public int supplyVideoFrame(byte[] data, long timestamp, long timeElapsed) {
        return opened ? data.length : -1;
    }

    public int supplyAudioSamples(byte[] data, long timestamp, long timeElapsed) {
        return opened ? data.length : -1;
    }

    public void setVideoOptions(int width, int height, int frameRate, long duration) {
    }

    public void setAudioOptions(int sampleRate, int channels, long timestamp, long duration) {
    }

    public void setListener(RecordListener listener) {
    }

    public void release() {
        opened = false;
    }

    public double getCurrentUploadBandwidthKbps() {
        return 0d;
    }
}
