/*
 * Image-load callback that resizes the family's bag icon to 16dp high, keeping the drawable's
 * aspect ratio, and shows it as a bitmap in the activity's bagImage.
 */
package com.selviren.yoyo.activity.family.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.utils.DrawableCallback;

class BagImageCallback extends DrawableCallback {

    final FamilyDetailActivity activity;

    BagImageCallback(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDrawable(Drawable drawable) {
        super.showDrawable(drawable);
        if (drawable != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Multiplies before dividing to keep integer precision. At 3 pixels per dp, a 60x20
            // drawable gives 48 * 60 / 20 = 144px.
            layoutParams.width = CommonUtil.dpToPx(16) * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            layoutParams.height = CommonUtil.dpToPx(16);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            activity.bagImage.setLayoutParams(layoutParams);
            Bitmap bitmap = Bitmap.createBitmap(layoutParams.width, layoutParams.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            activity.bagImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onSuccess(Object o) {
        showDrawable((Drawable) o);
    }
}
