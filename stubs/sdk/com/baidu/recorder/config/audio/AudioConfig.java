/*
 * Stand-in for the Baidu recorder SDK's AudioConfig: the microphone's sample rate, channel
 * layout and sample format (android.media.AudioFormat values).
 */
package com.baidu.recorder.config.audio;

public class AudioConfig {
    private final int sampleRate;
    private final int channelConfig;
    private final int audioFormat;

    public AudioConfig(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
