/*
 * Blurs a cover bitmap on a worker thread and hands the result to the end-of-live activity to use
 * as the window background.
 */
package com.selviren.yoyo.activity.media.push.action.endLive;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selviren.yoyo.utils.BlurUtils;

class BlurCoverTask implements Runnable {

    final EndPushActivity activity;
    final Drawable drawable;

    BlurCoverTask(EndPushActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The cast holds because blurIconBackground starts this task only for a BitmapDrawable.
        Bitmap bitmap = BlurUtils.blurBitmap(activity, ((BitmapDrawable) drawable).getBitmap(), 22.f);
        activity.setBackgroundBitmap(bitmap);
    }

}
