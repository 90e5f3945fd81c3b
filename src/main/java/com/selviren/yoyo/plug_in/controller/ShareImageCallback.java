/*
 * Finishes a WeChat or Weibo share after its thumbnail image loads. It holds the share arguments,
 * puts the loaded bitmap on the body and then launches the share; a load error launches it without
 * a new thumbnail, and a cancel launches nothing.
 */
package com.selviren.yoyo.plug_in.controller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback;

final class ShareImageCallback implements Callback.CommonCallback {

    final Context context;
    final Plug_in.ShareBody body;
    final Plug_in.Name name;
    final AuthCallback listener;

    ShareImageCallback(Plug_in.ShareBody body, Context context, Plug_in.Name name,
                       AuthCallback listener) {
        this.body = body;
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    /**
     * Cancel does nothing; an error launches the share without a thumbnail.
     */
    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean fromCallback) {
        // Passing null leaves body.thumbnail unchanged, so the share still goes ahead.
        onImageLoaded(null);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(Object result) {
        onImageLoaded((Drawable)result);
    }

    public void onImageLoaded(Drawable drawable) {
        if (drawable != null) {
            // Expects the loader to return a BitmapDrawable; the body is changed in place before
            // it is put into the intent.
            body.thumbnail = ((BitmapDrawable) drawable).getBitmap();
        }
        Plug_inController.launchShare(context, name, body, listener);
    }

}
