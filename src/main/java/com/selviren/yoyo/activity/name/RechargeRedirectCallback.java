/*
 * Dialog callback that, on confirm, opens the recharge screen from the presenter's activity;
 * cancel does nothing.
 */
package com.selviren.yoyo.activity.name;

import android.content.Intent;

import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.DialogCallback;

class RechargeRedirectCallback implements DialogCallback {

    final UpdateNickNamePresenter presenter;

    RechargeRedirectCallback(UpdateNickNamePresenter presenter_) {presenter = presenter_;}

    @Override
    public void onConfirm() {
        Intent rechargeAct = new Intent(presenter.getActivity(), RechargeActivity.class);
        // Passes the user's current coin balance from the shared UserModel singleton under the
        // extra key usercoin.
        rechargeAct.putExtra("usercoin", UserModel.getInstance().getCoin());
        presenter.getActivity().startActivity(rechargeAct);
    }

    @Override
    public void onCancel() {
    }
}
