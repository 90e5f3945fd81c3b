/*
 * Timer task that, once per tick, posts the current elapsed-seconds count to the activity's
 * handler and then advances that count by one.
 */
package com.selviren.yoyo.activity.media;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class ElapsedTimeTask extends TimerTask {
    final MediaBaseActivity activity;

    ElapsedTimeTask(MediaBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Handler handler = activity.handler;
        // The handler is nulled in onDestroy, so later ticks neither post a message nor advance
        // the counter.
        if (handler != null) {
            // 10011: 更新计时
            Message msg = handler.obtainMessage(10011);
            msg.arg1 = (int) MediaBaseActivity.elapsedSeconds++;
            msg.sendToTarget();
        }
    }
}
