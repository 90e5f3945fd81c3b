package com.selviren.yoyo.activity.room;

import android.os.Handler;
import android.os.Looper;

/**
 * The room's handler on the main thread; it runs the traffic poll.
 */
class RoomHandler extends Handler {
    final RoomActivity activity;

    RoomHandler(RoomActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
