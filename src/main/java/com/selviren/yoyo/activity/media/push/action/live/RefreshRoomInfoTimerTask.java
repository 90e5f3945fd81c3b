/*
 * Timer tick that hands each refresh to the service, which queues the network call on its executor
 * instead of running it here.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import java.util.TimerTask;

class RefreshRoomInfoTimerTask extends TimerTask {
    final MediaPushCropIntentService service;

    RefreshRoomInfoTimerTask(MediaPushCropIntentService service) {
        this.service = service;
    }


    @Override
    public void run() {
        service.refreshRoomInfo();
    }
}
