/*
 * Callback for a MediaPushFragment alert; it reads the fragment's isPushing, pusher and pendingUrl
 * at click time, not when it is created.
 */
package com.selviren.yoyo.activity.media.push.action;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.utils.DialogActionCallback;

/**
 * Answers a MediaPushFragment alert: cancel pushes pendingUrl again when not pushing, confirm
 * only dismisses.
 */
class ConfirmClickListener implements DialogActionCallback {
    final MediaPushFragment fragment;

    ConfirmClickListener(MediaPushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
        // Both checks run after the dialog is dismissed; with no pusher, cancel only closes the
        // dialog.
        if (!fragment.isPushing && fragment.pusher != null) fragment.pusher.a(fragment.pendingUrl);
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }
}
