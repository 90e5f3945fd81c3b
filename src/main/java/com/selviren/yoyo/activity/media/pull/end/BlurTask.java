/*
 * Runs on the worker thread that applyBlur starts. It blurs the drawable's bitmap and passes the
 * result to setBlurBackground, which moves the display step back to the UI thread.
 */
package com.selviren.yoyo.activity.media.pull.end;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selviren.yoyo.utils.BlurUtils;

class BlurTask implements Runnable {
    final EndRoomActivity activity;
    final Drawable drawable;

    BlurTask(EndRoomActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The cast relies on applyBlur filtering out anything that is not a BitmapDrawable.
        Bitmap blurBitmap = BlurUtils.blurBitmap(activity, ((BitmapDrawable)drawable).getBitmap(), 22.0f);
        activity.setBlurBackground(blurBitmap);
    }
}
