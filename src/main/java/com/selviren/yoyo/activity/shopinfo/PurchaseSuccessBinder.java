/*
 * Fills in the purchase-result dialog's view by setting its image to the success drawable and its
 * message to a fixed success text, replacing whatever the layout held.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

class PurchaseSuccessBinder implements ViewCallback {

    final ShopInfoActivity activity;

    PurchaseSuccessBinder(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onView(View view) {
        ImageView successImg = (ImageView) view.findViewById(R.id.success_img);
        TextView tv_dlgMessage = (TextView) view.findViewById(R.id.tv_dlgMessage);

        successImg.setImageResource(R.drawable.dialog_purchase_success);
        tv_dlgMessage.setText("购买成功");
    }
}
