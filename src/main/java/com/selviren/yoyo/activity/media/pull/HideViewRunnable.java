/*
 * Hides the activity's packedOverlay with GONE, so the view also gives up its layout space.
 */
package com.selviren.yoyo.activity.media.pull;

import android.view.View;

class HideViewRunnable implements Runnable {

    final MediaRoomActivity activity;

    HideViewRunnable(MediaRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.packedOverlay.setVisibility(View.GONE);
    }
}
