/*
 * Button handler for the presenter's start-live failure prompt: confirm only dismisses the dialog,
 * while cancel dismisses it and then sends the start-live request again through the presenter.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.utils.DialogActionCallback;

class AlertDialogCallback implements DialogActionCallback {

    final PreViewPresenter presenter;

    AlertDialogCallback(PreViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        // 重试则再次发送请求
        dialog.dismiss();
        presenter.startLive();
    }
}
