/*
 * Handles the upgrade notice's buttons by view id. The close icon dismisses the popup anchored at
 * the callback's anchorView. The confirm button opens ShowWebActivity, with the page described by
 * a Bundle holding "url" and "name" keys under the "data" extra.
 */
package com.selviren.yoyo.fragment.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.yoyo.activity.showweb.ShowWebActivity;

class UpgradeNoticeClickListener implements View.OnClickListener {

    final UpgradeNoticePopupCallback popupCallback;

    UpgradeNoticeClickListener(UpgradeNoticePopupCallback popupCallback) {
        this.popupCallback = popupCallback;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // UpgradeNoticePopupCallback sets this icon to GONE, so the confirm branch is the one the
        // user can reach.
        if (id == com.selviren.yoyo.R.id.update_close) {
            PopupWindowUtil.dismiss(popupCallback.anchorView);
        } else if (id == com.selviren.yoyo.R.id.share_button) {
            Intent intent = new Intent(popupCallback.presenter.getActivity(), ShowWebActivity.class);
            Bundle data = new Bundle();
            data.putString("url", "http://a.app.qq.com/o/simple.jsp?pkgname=com.longzhu.tga");
            data.putString("name", "重要升级公告");
            intent.putExtra("data", data);
            // The Intent's context is the presenter's activity, but startActivity is called on the
            // presenter's fragment.
            popupCallback.presenter.getFragment().startActivity(intent);
        }
    }
}
