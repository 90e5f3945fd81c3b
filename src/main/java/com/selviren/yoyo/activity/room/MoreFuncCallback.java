/*
 * View callback for the more-functions popup: once the popup's content view is handed over, it
 * wires the singer-info icon so that a tap dismisses the popup at anchor and opens the singer info
 * popup at that same anchor.
 */
package com.selviren.yoyo.activity.room;

import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

/**
 * Binds the more-functions popup: its icon closes the popup and opens the singer info.
 */
class MoreFuncCallback implements ViewCallback {
    final RoomActivity activity;
    final View anchor;

    MoreFuncCallback(RoomActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onView(View view) {
        view.findViewById(R.id.iv_more_func_singer_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more-functions popup is dismissed before the singer info popup is shown at
                // the same anchor view.
                PopupWindowUtil.dismiss(anchor);
                activity.showSingerInfoPopup(anchor);
            }
        });
    }
}
