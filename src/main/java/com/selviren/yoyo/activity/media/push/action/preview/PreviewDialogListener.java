package com.selviren.yoyo.activity.media.push.action.preview;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.push.action.MediaInfo.PushDialogListener;

/**
 * Dialog cancel calls setControlsVisible(true) and confirm calls setControlsVisible(false). Keep this
 * mapping if the dialog buttons change.
 */
class PreviewDialogListener implements PushDialogListener {

    final PreViewFragment fragment;

    PreviewDialogListener(PreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogCancel(DialogFragment dialog) {
        fragment.setControlsVisible(true);
    }

    @Override
    public void onDialogConfirm(DialogFragment dialog) {
        fragment.setControlsVisible(false);
    }
}
