/*
 * Turns a loaded image into a blurred preview bitmap for the room activity, acting as the xUtils
 * callback of an image load. A successful load blurs the returned drawable, and a failed load
 * blurs the bundled loading-background resource instead. The result is stored in one of the
 * activity's two preview bitmaps, chosen by blurRadiusType.
 */
package com.selviren.yoyo.activity.media.pull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.BlurUtils;
import org.xutils.common.Callback;

class BackgroundBlurCallback implements Callback.CommonCallback {

    final MediaRoomActivity activity;
    final int blurRadiusType;

    BackgroundBlurCallback(MediaRoomActivity activity, int blurRadiusType) {
        this.activity = activity;
        this.blurRadiusType = blurRadiusType;
    }

    /**
     * Only a BitmapDrawable gives its bitmap directly; null or any other drawable falls back to
     * the loading-background resource.
     */
    public void applyBackgroundBlur(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_loading_background);
        }

        // Type 1 fills secondBitmap, which the drag listener shows when dragging down, and -1
        // fills firstBitmap, shown when dragging up. Any other value stores nothing.
        if (blurRadiusType == 1) {
            activity.secondBitmap = BlurUtils.blurBitmap(activity, bitmap, 25.0F);
        } else if (blurRadiusType == -1) {
            activity.firstBitmap = BlurUtils.blurBitmap(activity, bitmap, 25.0F);
        }
    }


    @Override
    public void onSuccess(Object result) {
        applyBackgroundBlur((Drawable) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed load still produces a preview, from the fallback resource.
        applyBackgroundBlur(null);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
