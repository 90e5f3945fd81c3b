/*
 * Adapts the xUtils CommonCallback for the chat image callbacks. onSuccess casts the result to
 * Drawable and forwards it to onDrawableLoaded, while error, cancel and finish do nothing, so a
 * failed or cancelled load adds no chat line.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

/**
 * Image load callback that hands the loaded drawable to {@link #onDrawableLoaded(Drawable)}.
 */
abstract class ImageLoadCallback implements org.xutils.common.Callback.CommonCallback {

    final ChatMessageParseHandler handler;

    ImageLoadCallback(ChatMessageParseHandler _handler) {
        this.handler = _handler;
    }

    public abstract void onDrawableLoaded(Drawable drawable);

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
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
