/*
 * Adapts a native recorder binding to RecorderEngine by forwarding open, close, format options,
 * the listener and media data to it. Audio and video share one base timestamp. The first audio
 * sample sets it, and video frames are refused with -1 until then, so audio must be flowing before
 * any video is accepted. Both streams send elapsed times relative to that base. release clears the
 * base so the next session sets it again.
 */
package recorder;

import app.live.RecordListener;
import filter.FrameFilter;

import com.baidu.recorder.jni.BRecorderJNI;

public class JniRecorderEngine implements RecorderEngine {
    private boolean preferHardware = true;
    private boolean opened = false;
    
    private void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public int close() {
        // With no binding, or when nothing is open, close returns -1 without calling native code.
        // The flag is cleared either way, so a second close also returns -1.
        int ret = -1;
        if(jni!=null && isOpened()) {
            ret = jni.close();
        }
        
        setOpened(false);
        return ret;
    }

    @Override
    public int open(String path) {
        int ret = -1;
        if(jni!=null) {
            ret = jni.open(path, preferHardware);
        }
        setOpened(true);
        return ret;
    }

    private FrameFilter frameFilter = null;
    @Override
    public int supplyVideoFrame(byte[] data, long timestamp, long timeElapsed) {
        int cnt = 0;
        // A positive base means audio has started. For example, a base of 5000 and a timeElapsed
        // of 5040 send 40 ms to the native layer.
        if(jni!=null && getBaseTimestamp()>0) {
            filtered = data; 
            if(frameFilter!=null)
            {
                filtered = frameFilter.filter(data);
            }
            
            
            cnt = jni.supplyVideoFrame(filtered, timestamp, timeElapsed - getBaseTimestamp());
        } else {
            cnt = -1;
        }
        return cnt;
    }

    byte[] filtered = null;
    
    @Override
    public void setVideoOptions(int width, int height, int rate, long duration) {
        if(jni!=null) {
            jni.setVideoOptions(width, height, rate, duration);
        }        
    }

    @Override
    public void setAudioOptions(int samplerate, int channels, long timestamp,
            long duration) {
        if(jni!=null) {
            jni.setAudioOptions(samplerate, channels, timestamp, duration);
        }        
    }

    @Override
    public void setBaseTimestamp(long baseTimestamp) {
        this.baseTimestamp = baseTimestamp;
    }
    
    @Override
    public void setListener(RecordListener listener) {
        if(jni!=null) {
            jni.setListener(listener);
        }
    }

    @Override
    public int supplyAudioSamples(byte[] data, long timestamp, long timeElapsed) {
        int cnt = 0;
        if(jni!=null) {
            // the first audio sample sets the base timestamp
            if(getBaseTimestamp()==0) {
                setBaseTimestamp(timeElapsed);
            }
            cnt = jni.supplyAudioSamples(data, timestamp, timeElapsed - getBaseTimestamp());
        } else {
            cnt = -1;
        }
        return cnt;
    }

    private BRecorderJNI jni = new BRecorderJNI();
    @Override
    public void release() {
        if(jni!=null) {
            jni.release();
        }
        
        // With the base zeroed, video stays refused after release until a new audio sample sets
        // it.
        baseTimestamp = 0;
    }

    private long baseTimestamp;
    public long getBaseTimestamp() {
        return baseTimestamp;
    }

    public boolean isOpened() {
        return opened;
    }
    
    /**
     * Reports 0 when there is no native binding.
     */
    public double getUploadBandwidthKbps() {
        return jni==null? 0d : jni.getCurrentUploadBandwidthKbps();
    }
}
