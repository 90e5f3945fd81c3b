package com.selviren.yoyo.utils;

import android.view.View;

import com.selviren.yoyo.dialogFrag.CommonDialogFrag;

/**
 * The tip dialog's OK button: runs the callback, if any, then closes the dialog.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    final ConfirmCallback callback;
    final CommonDialogFrag dialog;

    DialogDismissClickListener(ConfirmCallback callback, CommonDialogFrag dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCallback();
        }
        dialog.dismiss();
    }
}
