/*
 * Cancel-button listener for an AlertUtils.AlertDialog: passes the dialog to the callback's
 * onCancel when a callback exists, otherwise dismisses the dialog itself.
 */
package com.selviren.yoyo.activity.media.utils;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final DialogActionCallback callback;
    final AlertUtils.AlertDialog dialog;

    CancelClickListener(DialogActionCallback callback, AlertUtils.AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != callback) {
            callback.onCancel(dialog);
        } else {
            dialog.dismiss();
        }
    }
}
