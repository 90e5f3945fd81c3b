/*
 * Forwards grid item taps to RechargeActivity.selectAmount, which is package-private, so this
 * listener must stay in the same package.
 */
package com.selviren.yoyo.activity.recharge;

import android.view.View;
import android.widget.AdapterView;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeActivity activity;

    RechargeItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectAmount(adapterView, view, position);
    }
}
