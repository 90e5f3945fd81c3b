package com.selviren.yoyo.activity.room;

import android.view.View;

/**
 * Hides the bar panel that the guide opened.
 */
class GuideHideTask implements Runnable {
    final RoomActivity activity;

    GuideHideTask(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.otherViewPanel.setVisibility(View.GONE);
    }
}
