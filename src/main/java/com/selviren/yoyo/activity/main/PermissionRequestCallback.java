/*
 * Handles the go-live permission dialog: confirming requests camera and microphone access at
 * runtime, and cancelling does nothing.
 */
package com.selviren.yoyo.activity.main;

import android.Manifest;
import android.annotation.TargetApi;

import com.selviren.yoyo.utils.DialogCallback;

class PermissionRequestCallback implements DialogCallback {
    final GoLiveClickListener listener;

    PermissionRequestCallback(GoLiveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marked API 23 because Activity.requestPermissions exists only from there;
     * GoLiveClickListener shows this dialog only on API 23 and up. The answer returns to the
     * activity with request code 1.
     */
    @TargetApi(23)
    @Override
    public void onConfirm() {
        String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        listener.activity.requestPermissions(mPermissionList, 1);
    }

    @Override
    public void onCancel() {
    }
}
