/*
 * Sets up the update dialog's view when the popup is built. It shows or hides the close icon and
 * picks the tip text according to isOptionalUpdate, then wires both buttons to an
 * UpdateDialogClickListener. It also stores the dialog's progress bar in fragment.loadingBar,
 * which ApkDownloadThread passes to DownloadUtil.download. A download started afterwards is
 * therefore given this dialog's bar.
 */
package com.selviren.yoyo.fragment.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;

class UpdateDialogCallback implements ViewCallback {

    final HomeFragment fragment;

    /**
     * True shows the close icon with the suggested-update tip. False hides the icon and shows the
     * required-update tip.
     */
    final boolean isOptionalUpdate;

    /**
     * The popup anchor that the close icon passes to PopupWindowUtil.dismiss.
     */
    final View dialogView;

    UpdateDialogCallback(HomeFragment fragment, boolean isOptionalUpdate, View dialogView) {
        this.fragment = fragment;
        this.isOptionalUpdate = isOptionalUpdate;
        this.dialogView = dialogView;
    }

    @Override
    public void onView(View view) {
        final ImageView btnClose = (ImageView) view.findViewById(com.selviren.yoyo.R.id.update_close);
        final TextView tvTip = (TextView) view.findViewById(com.selviren.yoyo.R.id.dialog_tip);
        final Button btnConfirm = (Button) view.findViewById(com.selviren.yoyo.R.id.share_button);
        fragment.loadingBar = (ProgressBar) view.findViewById(com.selviren.yoyo.R.id.progress);
        if (isOptionalUpdate) {
            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.GONE);
        }

        // Progress is reset to 0 each time the view is set up.
        fragment.loadingBar.setProgress(0);
        if (isOptionalUpdate) {
            tvTip.setText("建议更新到最新的版本。");
        } else {
            tvTip.setText("需要更新到最新的版本。");
        }
        View.OnClickListener listener = new UpdateDialogClickListener(this);
        btnClose.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
    }
}
