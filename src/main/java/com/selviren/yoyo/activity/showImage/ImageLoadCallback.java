/*
 * Receives the outcome of an image load and, on success, resizes the target view to the full
 * screen width with a height that keeps the drawable's proportions; error, cancel and finish
 * events are ignored.
 */
package com.selviren.yoyo.activity.showImage;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback {

    final ImageShowActivity activity;
    final ImageView imageView;

    ImageLoadCallback(ImageShowActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    // Stretches the image to the screen width, keeping its aspect ratio.
    public void scaleToScreenWidth(Drawable drawable) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            // The height is scaled by the same factor as the width: a 400x300 drawable on a
            // 1080-pixel screen gets 300*1080/400 = 810 pixels, multiplying before the integer
            // division so less is lost to truncation.
            layoutParams.height = drawable.getMinimumHeight() * activity.getResources().getDisplayMetrics().widthPixels / drawable.getMinimumWidth();
        }
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onSuccess(Object arg) {
        scaleToScreenWidth((Drawable) arg);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
