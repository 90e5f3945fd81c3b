/*
 * Centres an image span on the middle of the font's ascent-to-descent band instead of on the
 * baseline, both in the line height it asks for and where it paints.
 */
package com.selviren.yoyo.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on the text line.
 */
public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalCenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Ascent is negative, so ascent -20 and descent 6 put the centre at -7. A 30 px image
            // then takes ascent -22 and descent 8, and the line grows only where that passes the
            // font's top or bottom.
            int center = (pfm.descent + pfm.ascent) / 2;
            fm.ascent = center - d.getBounds().height() / 2;
            fm.descent = center + d.getBounds().height() / 2;
            fm.top = Math.min(pfm.top, fm.ascent);
            fm.bottom = Math.max(pfm.bottom, fm.descent);
        }
        // The width taken is the drawable's right bound, so the drawable's bounds must be set
        // before layout.
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Drawing centres the image between the line's top and bottom, not on the font centre used
        // in getSize.
        canvas.translate(x, (top + bottom - d.getBounds().height()) / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
