/*
 * Posted through runOnUiThread by setBackgroundBitmap, so the bitmap blurred on a worker thread
 * becomes the window background on the UI thread.
 */
package com.selviren.yoyo.activity.media.push.action.endLive;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class SetBackgroundTask implements Runnable {

    final EndPushActivity activity;
    final Bitmap bitmap;

    SetBackgroundTask(EndPushActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }

}
