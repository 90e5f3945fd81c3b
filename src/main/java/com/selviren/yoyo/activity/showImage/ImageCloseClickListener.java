/*
 * Closes the image viewer on a tap, but only when the tapped view is a FrameLayout; taps on any
 * other view type do nothing.
 */
package com.selviren.yoyo.activity.showImage;

import android.view.View;
import android.widget.FrameLayout;

class ImageCloseClickListener implements View.OnClickListener {

    final ImageShowActivity activity;

    ImageCloseClickListener(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 instanceof FrameLayout) {
            activity.finish();
        }
    }
}
