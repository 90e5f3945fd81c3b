package com.selviren.yoyo.utils;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

/**
 * Image load callback: the loaded Drawable goes to showDrawable, which subclasses extend to place
 * it. Errors, cancellation and finish are ignored.
 */
public abstract class DrawableCallback implements Callback.CommonCallback {

    public void showDrawable(Drawable drawable) {
    }

    @Override
    public void onSuccess(Object result) {
        showDrawable((Drawable) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
