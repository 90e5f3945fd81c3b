/*
 * Paints a light grey full ring, then a coloured arc over it whose sweep is progress out of max,
 * starting at the top.
 */
package com.selviren.yoyo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with progress out of max.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * max defaults to 100. A max of zero or below is accepted, and onDraw then skips the arc.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max using the max at the time of the call: with max 100, setProgress(150)
        // stores 100. Lowering max later does not change the stored progress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, and the oval is inset by half of it so the
        // ring stays inside the view: a 100 px view gets a 10 px ring on an oval from 5 to 95.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xffe3e3e3);
        canvas.drawArc(oval, 0, 360, false, paint);
        if (max > 0) {
            paint.setColor(0xffff739b);
            // -90 degrees is the top; progress 25 of 100 sweeps 90 degrees clockwise.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
