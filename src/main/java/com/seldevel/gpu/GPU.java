/*
 * Drives a native frame-processing library through static calls. startProcess marks it running and
 * records a start time in seconds, and processFrame forwards textures to native code only while
 * running. stopProcess clears the flag, releases native state and saves a usage record on a
 * background thread.
 */
package com.seldevel.gpu;

import android.util.Log;

import com.obbelix.me.MeObject;
import com.obbelix.me.MeConfig;

public class GPU {
    private static boolean running = false;
    private static long startTime = 0;

    /*
     * Construct & Destruct Function
     */

    public static native int createTexture();
    private static native boolean destroy();

    /*
     * Setting Function
     */

    public static native int createOutput(int width, int height);
    public static native void setOutput(int textureId);
    public static native void setRotate(int textureId, int mirror, int rotate);

    public static native void setSmoothLevel(float smoothLevel);
    public static native void setBrightenLevel(float brightenLevel);
    public static native void setToningLevel(float toningLevel);

    /*
     * GPU_Process Function
     */

    private static native int processTexture(int textureId);

    /**
     * Returns the native result, or -1 without calling native code when startProcess has not run
     * since the last stop.
     */
    public static int processFrame(int textureId) {
        if (running) {
            return processTexture(textureId);
        }
        else {
            Log.e(SeldevelAccount.logTag, "Error: Seldevel GPU isn't Running! Skip Video Buffer");
            return -1;
        }
    }

    public static boolean startProcess() {
        MeConfig.useSyncClient = true;
        // Refuses only when already running and logged in; if it is running but not logged in, it
        // falls through and restarts the timer.
        if (running && SeldevelAccount.isLoggedIn()) {
            Log.e(SeldevelAccount.logTag, "Seldevel GPU Process is Running!");
            return false;
        }
        else {
            running = true;
            startTime = System.currentTimeMillis() / 1000;
            return true;
        }
    }

    public static boolean stopProcess() {
        if (!running) {
            Log.e(SeldevelAccount.logTag, "Seldevel GPU Process isn't Running!");
            return false;
        } else {
            running = false;
            destroy();

            // Whole seconds since start: started at 1000 s and stopped at 1090 s gives 90.
            Long duration = System.currentTimeMillis()/1000-startTime;
            MeObject logObject = new MeObject("ServiceLog");
            logObject.put("user", MeConfig.getDeviceId());
            logObject.put("duration", duration);

            MeConfig.useSyncClient = false;
            new Thread(new LogSaveTask(logObject)).start();

            return true;
        }
    }

    static {
        // Runs once when the class loads, before any native method can be called.
        System.loadLibrary("seldevel");
    }
}
