/*
 * Stand-in for the Baidu recorder SDK's native RTMP helper (RtmpHelperJNI). No connection is
 * made: connect succeeds and each packet counts as sent, going nowhere.
 */
package com.baidu.recorder.jni;

public class RtmpHelperJNI {
    private static boolean connected;

    public static void setup() {
        connected = false;
    }

    public static int connect(String url) {
        connected = url != null;
        return connected ? 0 : -1;
    }

    public static int sendRTMPPacket(byte[] data, int offset, long timestamp, int isVideo) {
        return connected ? data.length : -1;
    }

    public static void release() {
        connected = false;
    }
}
