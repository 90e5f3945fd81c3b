/*
 * Body of the camera-opening thread: prepares a Looper, stores it and the opened camera on the
 * controller, and saves any RuntimeException from Camera.open in errors[0].
 */
package com.selviren.yoyo.activity.media.push.controller;

import android.hardware.Camera;
import android.os.Looper;

import java.util.concurrent.Semaphore;

class CameraOpener implements Runnable {

    final CameraBitrateController owner;

    final int cameraId;

    final RuntimeException[] errors;

    final Semaphore doneSignal;

    CameraOpener(CameraBitrateController controller, int cid, RuntimeException[] exception, Semaphore sf) {
        owner = controller;
        cameraId = cid;
        errors = exception;
        doneSignal = sf;
    }

    @Override
    public void run() {
        Looper.prepare();
        owner.looper = Looper.myLooper();
        try {
            owner.camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            errors[0] = e;
        } finally {
            // Released before loop(), which does not return while the looper runs, so the waiting
            // openCamera can continue.
            doneSignal.release();
            Looper.loop();
        }
    }
}
