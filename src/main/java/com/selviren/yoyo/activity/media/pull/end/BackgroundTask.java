/*
 * Sets the EndRoomActivity window's decor-view background to a given bitmap. setBlurBackground
 * posts it with runOnUiThread so that the view change happens on the UI thread.
 */
package com.selviren.yoyo.activity.media.pull.end;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BackgroundTask implements Runnable {
    final EndRoomActivity activity;
    final Bitmap bitmap;

    BackgroundTask(EndRoomActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
