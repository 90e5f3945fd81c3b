/*
 * Click listener that dismisses the singer info popup it was built with when the view it is set on
 * is tapped.
 */
package com.selviren.yoyo.activity.room;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the singer info popup.
 */
class CloseSingerListener implements View.OnClickListener {
    final RoomActivity activity;
    final PopupWindow popup;

    CloseSingerListener(RoomActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
