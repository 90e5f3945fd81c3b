/*
 * Closes the dialog on click through dismissAllowingStateLoss, which also works after the host's
 * state is saved.
 */
package com.selviren.yoyo.activity.media.utils;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final AlertUtils.AlertDialog dialog;

    DismissClickListener(AlertUtils.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
