/*
 * Handles the buttons of the end-live confirm dialog shown by MainUiController: confirming only
 * dismisses the dialog, while cancelling dismisses it and calls createTimerTask on the hosting
 * activity.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.utils.DialogActionCallback;

class EndLiveDialogListener implements DialogActionCallback {

    final MainUiController owner;

    EndLiveDialogListener(MainUiController controller) {
        this.owner = controller;
    }

    @Override
    public void onConfirm(@NonNull DialogFragment frag) {
        frag.dismiss();
    }

    @Override
    public void onCancel(@NonNull DialogFragment frag) {
        // The cast requires the controller's fragment to sit in a MediaPushActivity.
        frag.dismiss();
        ((MediaPushActivity) owner.getFragment().getActivity()).createTimerTask();
    }

}
