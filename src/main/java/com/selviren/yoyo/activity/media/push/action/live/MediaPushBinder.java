/*
 * Binder returned to in-process clients so that CropServiceConnection can reach the service
 * instance directly.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.os.Binder;

public class MediaPushBinder extends Binder {
    final MediaPushCropIntentService service;

    public MediaPushBinder(MediaPushCropIntentService service) {
        this.service = service;
    }

    public MediaPushCropIntentService getService() {
        return service;
    }
}
