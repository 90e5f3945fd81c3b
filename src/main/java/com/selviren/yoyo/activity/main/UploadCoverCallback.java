/*
 * Confirm action of the missing-cover dialog: it opens UpLoadCoverActivity from the main activity,
 * which it reaches through the go-live listener. Cancel does nothing.
 */
package com.selviren.yoyo.activity.main;

import android.content.Intent;

import com.selviren.yoyo.activity.cover.UpLoadCoverActivity;
import com.selviren.yoyo.utils.DialogCallback;

class UploadCoverCallback implements DialogCallback {
    final GoLiveClickListener listener;

    UploadCoverCallback(GoLiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.activity.startActivity(new Intent(listener.activity, UpLoadCoverActivity.class));
    }

    @Override
    public void onCancel() {

    }
}
