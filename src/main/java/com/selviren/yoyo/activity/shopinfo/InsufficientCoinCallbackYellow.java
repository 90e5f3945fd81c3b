/*
 * Dialog callback for a failed yellow VIP purchase: confirming opens RechargeActivity from the
 * presenter's activity, and cancelling does nothing. It uses startActivity, so no result comes
 * back, unlike the presenter's openRecharge.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.content.Intent;

import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.utils.DialogCallback;

class InsufficientCoinCallbackYellow implements DialogCallback {

    final ShopInfoPresenter presenter;

    InsufficientCoinCallbackYellow(ShopInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        Intent newIntent = new Intent(presenter.mActivity, RechargeActivity.class);
        presenter.mActivity.startActivity(newIntent);
    }

    @Override
    public void onCancel() {
    }

}
