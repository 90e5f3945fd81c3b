/*
 * Runs a given ConfirmCallback when any message arrives; exitWithMessage posts one after 2000 ms
 * to finish the activity.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.os.Handler;
import android.os.Message;

import com.selviren.yoyo.utils.ConfirmCallback;

class DelayedFinishHandler extends Handler {
    final MediaPushPresenter presenter;
    final ConfirmCallback callback;

    DelayedFinishHandler(MediaPushPresenter presenter, ConfirmCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onCallback();
    }
}
