/*
 * Receives the cover image loaded in showLiveSummary, shows it in the icon view and starts the
 * background blur; errors, cancellation and completion are ignored.
 */
package com.selviren.yoyo.activity.media.push.action.endLive;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

class CoverLoadCallback implements Callback.CommonCallback {

    final EndPushActivity activity;

    CoverLoadCallback(EndPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // loadDrawable delivers a Drawable, so the cast matches what was requested.
        applyCover((Drawable) result);
    }

    @Override
    public void onError(Throwable throwable, boolean remote) {
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    public void applyCover(Drawable icon) {
        activity.iconView.setImageDrawable(icon);
        activity.blurIconBackground(icon);
    }

}
