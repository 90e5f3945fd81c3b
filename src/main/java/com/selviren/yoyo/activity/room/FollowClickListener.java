package com.selviren.yoyo.activity.room;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Follows the singer from the singer info popup and closes it.
 */
class FollowClickListener implements View.OnClickListener {
    final RoomActivity activity;
    final PopupWindow popup;

    FollowClickListener(RoomActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        activity.getPresenter().followSinger();
        popup.dismiss();
    }
}
