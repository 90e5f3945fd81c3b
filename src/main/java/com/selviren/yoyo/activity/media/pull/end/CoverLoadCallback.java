/*
 * xUtils image-load callback for the end-room icon. On success it shows the drawable in the
 * activity's icon view and starts the blur that becomes the window background.
 */
package com.selviren.yoyo.activity.media.pull.end;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

class CoverLoadCallback implements Callback.CommonCallback {
    final EndRoomActivity activity;

    CoverLoadCallback(EndRoomActivity activity) {
        this.activity = activity;
    }

    public void setImageAndBlur(Drawable drawable) {
        activity.iconView.setImageDrawable(drawable);
        activity.applyBlur(drawable);
    }

    /**
     * Cancel, error and finish are ignored, so only a successful load starts the blur.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object result) {
        setImageAndBlur((Drawable)result);
    }
}
