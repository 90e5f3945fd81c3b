package com.selviren.yoyo.activity.room;

import com.selviren.baselib.utils.LogUtil;

/**
 * Logs the bytes received in each second while the live view shows, and polls again a second
 * later.
 */
class TrafficPollTask implements Runnable {
    final RoomActivity activity;

    TrafficPollTask(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.info("RoomActivity", "received " + activity.getRxDelta() + " B/s");
        activity.uiHandler.postDelayed(this, 1000);
    }
}
