package app.family.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.utils.DrawableCallback;

// 圆角下适用
class RoundAvatarCallback extends DrawableCallback {
    final MemberListAdapter owner;
    private ImageView imageView;

    RoundAvatarCallback(MemberListAdapter adapter, ImageView view) {
        owner = adapter;
        imageView = view;
    }

    /**
     * Draws the image at the ImageView's current size, masked to a rounded rectangle with 4dp
     * corners. Before the view has been laid out, the source's own size is used instead, because
     * createBitmap rejects a width or height of 0.
     */
    @Override
    public void showDrawable(Drawable drawable) {
        super.showDrawable(drawable);
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap src = ((BitmapDrawable) drawable).getBitmap();
            int width = imageView.getWidth() > 0 ? imageView.getWidth() : src.getWidth();
            int height = imageView.getHeight() > 0 ? imageView.getHeight() : src.getHeight();
            Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dst);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, width, height), CommonUtil.dpToPx(4.0F), CommonUtil.dpToPx(4.0F), paint);
            // SRC_IN keeps the source only where the rounded rectangle was painted, so the
            // rectangle must be drawn first.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // center-crop the source to the target's aspect ratio
            Rect src_rect = new Rect(0, 0, 0, 0);
            double ratio = (double) canvas.getWidth() / canvas.getHeight();
            // Center crop example: a 100×100 view and a 300×200 source. The source is wider, so
            // the crop is 200 wide and left is (300−200)/2 = 50, giving the rect 50,0,250,200.
            if ((double) src.getWidth() / src.getHeight() >= ratio) {
                src_rect.left = (src.getWidth() - canvas.getWidth() * src.getHeight() / canvas.getHeight()) / 2;
                src_rect.top = 0;
                src_rect.right = src_rect.left + canvas.getWidth() * src.getHeight() / canvas.getHeight();
                src_rect.bottom = src.getHeight();
            } else {
                src_rect.left = 0;
                src_rect.top = (src.getHeight() - canvas.getHeight() * src.getWidth() / canvas.getWidth()) / 2;
                src_rect.right = src.getWidth();
                src_rect.bottom = src_rect.top + canvas.getHeight() * src.getWidth() / canvas.getWidth();
            }
            canvas.drawBitmap(src, src_rect, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
            imageView.setImageBitmap(dst);

            // The source belongs to the image loader's cache and may be drawn again, so it is
            // not recycled here.
        }
    }

    @Override
    public void onSuccess(Object t) {
        showDrawable((Drawable)t);
    }
}
