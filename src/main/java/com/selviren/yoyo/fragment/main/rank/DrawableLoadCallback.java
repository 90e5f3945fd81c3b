/*
 * Adapts the xUtils CommonCallback to one abstract hook: a successful load result is cast to
 * Drawable and passed to onDrawableLoaded, while cancel, error and finish are ignored.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

abstract class DrawableLoadCallback implements org.xutils.common.Callback.CommonCallback {

    final RankFragment fragment;

    private DrawableLoadCallback(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the loader delivers anything other than a
        // Drawable.
        onDrawableLoaded((Drawable) obj);
    }

    public abstract void onDrawableLoaded(Drawable drawable);
}
