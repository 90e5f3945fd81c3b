package com.selviren.yoyo.activity.media.push.action.preview;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.push.action.MediaInfo.PushDialogListener;

/**
 * Dialog cancel calls shareSelected(true) and confirm calls shareSelected(false). Keep this
 * mapping if the dialog buttons change.
 */
class PreviewDialogListener implements PushDialogListener {

    final PreViewFragment fragment;

    PreviewDialogListener(PreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogCancel(DialogFragment dialog) {
        fragment.shareSelected(true);
    }

    @Override
    public void onDialogConfirm(DialogFragment dialog) {
        fragment.shareSelected(false);
    }
}
