/*
 * Handles the stop-live failure dialog: confirm only dismisses it, while cancel dismisses it and
 * posts stop live again through pauseController.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.utils.DialogActionCallback;

class RetryStopLiveCallback implements DialogActionCallback {
    final MediaPushPresenter presenter;

    RetryStopLiveCallback(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm(@NonNull DialogFragment fragment) {
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(@NonNull DialogFragment fragment) {
        fragment.dismissAllowingStateLoss();
        // pauseController uses liveController, so this must not run after releaseResources has
        // nulled it.
        presenter.pauseController();
    }
}
