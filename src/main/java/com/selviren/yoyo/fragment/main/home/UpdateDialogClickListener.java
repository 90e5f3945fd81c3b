/*
 * Routes clicks in the update dialog by view id. The close icon dismisses the popup through the
 * callback's dialogView, and the confirm button calls the fragment's loadWithStoragePermission.
 * Other ids are ignored.
 */
package com.selviren.yoyo.fragment.main.home;

import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;

class UpdateDialogClickListener implements View.OnClickListener {

    final UpdateDialogCallback callback;

    UpdateDialogClickListener(UpdateDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.selviren.yoyo.R.id.update_close) {
            PopupWindowUtil.dismiss(callback.dialogView);
        } else if (id == com.selviren.yoyo.R.id.share_button) {
            callback.fragment.loadWithStoragePermission(view);
        }
    }
}
