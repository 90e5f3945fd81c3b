/*
 * Image-load callback that shows the family photo in backgroundImage and paints a blurred,
 * darkened copy as the header background.
 */
package com.selviren.yoyo.activity.family.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selviren.yoyo.utils.BlurUtils;
import com.selviren.yoyo.utils.DrawableCallback;

class PhotoBlurCallback extends DrawableCallback {

    final FamilyDetailActivity activity;

    PhotoBlurCallback(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDrawable(Drawable drawable) {
        super.showDrawable(drawable);
        activity.backgroundImage.setImageDrawable(drawable);
        // The drawable is cast to BitmapDrawable and its bitmap is passed to BlurUtils with 18.0f.
        // A non-null result is copied into a new bitmap under a 0x33 black wash, about 20% darker.
        // The blurred bitmap is then recycled, since only the copy stays in use.
        Bitmap bitmap = BlurUtils.blurBitmap(activity, ((BitmapDrawable) drawable).getBitmap(), 18.0f);
        if (bitmap != null) {
            Bitmap blurBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(blurBg);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawColor(0x33000000);
            activity.headerView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurBg));
            bitmap.recycle();
        }
    }

    @Override
    public void onSuccess(Object o) {
        showDrawable((Drawable) o);
    }
}
