/*
 * Wraps the native RTMP helper: the constructor runs setup, connect records success, sendPacket
 * passes packets through and logs non-positive results, and release tears down the native side and
 * clears the connected flag.
 */
package app.rtmp;

import android.util.Log;

import com.baidu.recorder.jni.RtmpHelperJNI;

public class RtmpSocket {



    /**
     * Set only by a non-negative connect result, and cleared by release.
     */
    private boolean connected = false;

    private Object packer = null;

    public RtmpSocket() {
        RtmpHelperJNI.setup(); // 初始化
        connected = false;
        packer = null;
    }

    public int connect(String rtmpUrl) {
        int ret = RtmpHelperJNI.connect(rtmpUrl);
        if (0 <= ret) {
            connected = true;
        }

        return ret;
    }

    public int sendPacket(final byte[] data, final int offset, final long timestamp,
            final int isVideo) {
        int ret = RtmpHelperJNI.sendRTMPPacket(data, offset, timestamp, isVideo);
        // Zero is logged as a failure too, but the result is returned unchanged to the caller.
        if (0 >= ret) {
            Log.i("RtmpSocket", "Streaming failed with result: " + ret);
        }

        return ret;
    }

    public void release() {
        RtmpHelperJNI.release();
        connected = false;
        packer = null;
    }

    public boolean isConnected() {
        return connected;
    }


}
