/*
 * Handles the non-VIP hide-mode prompt: confirm opens the shop screen from the fragment, and
 * cancel does nothing because the toggle was already reset before the dialog appeared.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.content.Intent;

import com.selviren.yoyo.activity.shop.ShopActivity;
import com.selviren.yoyo.utils.DialogCallback;

class VipDialogCallback implements DialogCallback {
    final MeFragPresenter presenter;

    VipDialogCallback(MeFragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        presenter.getFragment().startActivity(new Intent(presenter.getFragment().getActivity(), ShopActivity.class));
    }

    @Override
    public void onCancel() {
    }
}
