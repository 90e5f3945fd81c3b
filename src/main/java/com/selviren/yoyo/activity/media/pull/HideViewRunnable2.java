/*
 * A Runnable that sets the activity's tip text to GONE, which removes it from layout as well as
 * from view.
 */
package com.selviren.yoyo.activity.media.pull;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    private final MediaRoomActivity activity;

    HideViewRunnable2(MediaRoomActivity mediaRoomActivity) {
        this.activity = mediaRoomActivity;
    }

    @Override
    public void run() {
        this.activity.tipText.setVisibility(View.GONE);
    }
}
