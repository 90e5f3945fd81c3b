/*
 * Loader callback that redraws a loaded level icon as a 15dp-tall badge bitmap on its ImageView,
 * keeping the source's aspect ratio. FamilyMemberExpandableAdapter creates a new one each time it
 * binds a member row's level icon. onSuccess forwards to showDrawable, which does the rescaling.
 */
package app.family.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.utils.DrawableCallback;

class BadgeImageCallback extends DrawableCallback {
    final FamilyMemberExpandableAdapter owner;
    final ImageView imageView;

    BadgeImageCallback(FamilyMemberExpandableAdapter adapter, ImageView view) {
        owner = adapter;
        imageView = view;
    }

    @Override
    public void showDrawable(Drawable drawable) {
        super.showDrawable(drawable);
        if (drawable!= null && drawable instanceof BitmapDrawable) {
            // The width follows the aspect ratio, multiplying before dividing in integer math. For
            // example, if 15dp is 45px, a 60x20 drawable gives 45*60/20 = 135, so the rect is
            // 135x45.
            Rect bounds = new Rect(0, 0, CommonUtil.dpToPx(15.0F) * drawable.getMinimumWidth() / drawable.getMinimumHeight(), CommonUtil.dpToPx(15.0F));
            Bitmap src = ((BitmapDrawable) drawable).getBitmap();
            Bitmap badge = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(badge);
            Rect from = new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            canvas.drawBitmap(src, from, bounds, null);
            imageView.setImageBitmap(badge);

            if (!src.isRecycled()) {
                src.recycle();
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        showDrawable((Drawable)t);
    }
}
