/*
 * Draws its drawable as a circle whose diameter is the smaller side of the view, centred in the
 * view. onDraw takes over only for bitmap drawables on a view that has a size. Anything else falls
 * back to the normal ImageView drawing, without a circle.
 */
package com.selviren.yoyo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cut to a circle.
 */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // A 200 x 120 view gives size 120 and radius 60, and the circle is drawn at (40, 0).
        int size = Math.min(getWidth(), getHeight());
        if (!(drawable instanceof BitmapDrawable) || size == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The scale type and image matrix play no part here, and a new circle bitmap is built on
        // each draw. An odd size loses a pixel: size 121 gives radius 60 and a 120-pixel circle.
        canvas.drawBitmap(getCroppedRoundBitmap(bitmap, size / 2), (getWidth() - size) / 2f, (getHeight() - size) / 2f, null);
    }

    /**
     * The bitmap's centre square, scaled and cut to a circle of the radius.
     */
    public static Bitmap getCroppedRoundBitmap(Bitmap bitmap, int radius) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For an 800 x 600 bitmap the side is 600 and the square starts at (100, 0), so the circle
        // shows the middle of the picture.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, radius * 2, radius * 2, true);
        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap out = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(radius, radius, radius, paint);
        return out;
    }
}
