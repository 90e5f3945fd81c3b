/*
 * Sets up the upgrade-notice popup with the same view ids that UpdateDialogCallback uses, turning
 * it into a plain message box. The container height is set to CommonUtil.dpToPx(200), the close
 * icon and progress bar are hidden, and the heading is fixed while the body shows the server
 * message. Both buttons share an UpgradeNoticeClickListener, which reads presenter and anchorView
 * from this callback.
 */
package com.selviren.yoyo.fragment.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ViewCallback;

class UpgradeNoticePopupCallback implements ViewCallback {

    final HomeFragPresenter presenter;

    final String message;

    final View anchorView;

    UpgradeNoticePopupCallback(HomeFragPresenter presenter, String message, View anchorView) {
        this.presenter = presenter;
        this.message = message;
        this.anchorView = anchorView;
    }

    @Override
    public void onView(View view) {
        final TextView tvTopTip = (TextView) view.findViewById(com.selviren.yoyo.R.id.home_bottom_tip);
        final ImageView btnClose = (ImageView) view.findViewById(com.selviren.yoyo.R.id.update_close);
        final TextView tvTip = (TextView) view.findViewById(com.selviren.yoyo.R.id.dialog_tip);
        final Button btnConfirm = (Button) view.findViewById(com.selviren.yoyo.R.id.share_button);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(com.selviren.yoyo.R.id.progress);
        View container = view.findViewById(com.selviren.yoyo.R.id.update_container);

        // The container's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lP = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lP.height = CommonUtil.dpToPx(200.0F);
        container.setLayoutParams(lP);

        btnClose.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        tvTopTip.setText("重要升级公告");
        tvTip.setText(message);
        // UpgradeNoticeClickListener routes both ids, so the confirm button and the hidden close
        // icon share one instance.
        View.OnClickListener listener = new UpgradeNoticeClickListener(this);
        btnClose.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
    }
}
