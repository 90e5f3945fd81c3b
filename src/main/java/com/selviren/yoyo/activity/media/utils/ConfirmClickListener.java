package com.selviren.yoyo.activity.media.utils;

import android.view.View;

/**
 * Confirm-button listener for an AlertUtils.AlertDialog: with a callback, onConfirm receives the
 * dialog and decides whether it closes; without one, the dialog is dismissed.
 */
final class ConfirmClickListener implements View.OnClickListener {

    final DialogActionCallback callback;
    final AlertUtils.AlertDialog dialog;

    ConfirmClickListener(DialogActionCallback callback, AlertUtils.AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != callback) {
            callback.onConfirm(dialog);
        } else {
            dialog.dismiss();
        }
    }
}
