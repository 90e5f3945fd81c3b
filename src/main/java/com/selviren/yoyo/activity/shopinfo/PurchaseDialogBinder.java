/*
 * Wires up the purchase dialog's view once it is provided. The UID input and alias label are
 * stored on the activity so that other activity code can reach them. The cancel, pay and verify
 * controls are routed through the activity's click binding, each with its own string tag.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

class PurchaseDialogBinder implements ViewCallback {

    final ShopInfoActivity activity;

    PurchaseDialogBinder(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onView(View view) {
        activity.uidEdit = (EditText) view.findViewById(R.id.edit_purchaseDlg_uid);
        Button veriBtn = (Button) view.findViewById(R.id.btn_purchaseDlg_veri);
        activity.aliasText = (TextView) view.findViewById(R.id.tv_purchaseDlg_alias);
        TextView cancelText = (TextView) view.findViewById(R.id.cancel);
        TextView payText = (TextView) view.findViewById(R.id.pay);

        // The three tags are what tell these controls apart when a click reaches the activity, so
        // each tag must stay distinct.
        activity.bindClickListener(cancelText, "textcancel");
        activity.bindClickListener(payText, "textgive");
        activity.bindClickListener(veriBtn, "btnverification");
    }
}
