/*
 * A Handler that runs its ConfirmCallback for every message it receives, whatever the message's
 * what value or contents. It uses the implicit no-argument Handler constructor, so it is bound to
 * the Looper of the thread that creates it.
 */
package com.selviren.yoyo.activity.media.pull;

import android.os.Handler;
import android.os.Message;

import com.selviren.yoyo.utils.ConfirmCallback;

class RunnableDispatchHandler extends Handler {
    final MediaRoomActPresenter helper;
    final ConfirmCallback task;

    RunnableDispatchHandler(MediaRoomActPresenter mediaRoomActPresenter, ConfirmCallback confirmCallback) {
        this.helper = mediaRoomActPresenter;
        this.task = confirmCallback;
    }

    @Override
    public void handleMessage(Message message) {
        this.task.onCallback();
    }
}
