/*
 * Draws a switch from rounded rectangles: an outline, an on-colored track, an off-colored area
 * from the dot's left edge to the right end, and the dot with its own outline. The Dot rectangle
 * holds the shared state. onMeasure first places it at one end; during a drag onDraw shifts it by
 * distance and clamps it; moveToTarget animates it to one end and then sets isToggleOn and
 * notifies the listener. toggleOn and toggleOff move it without animation. The state is saved as a
 * single boolean through SaveState.
 */
package com.selviren.yoyo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.selviren.yoyo.R;

public class ToggleView extends View {

    /**
     * One Paint is shared by every ToggleView; getPaint resets it on each call, so each returned
     * paint must be used before the next getPaint call.
     */
    private static final LinearInterpolator interpolator = new LinearInterpolator();
    private static final Paint paint = new Paint();
    /**
     * inMargin is the inset in pixels between the bounds and the track or dot, and also the
     * outline stroke width; radi is the corner radius, capped at half the measured height.
     */
    private float inMargin = 1.5f, radi = 0f;
    private boolean cannToggle = true;
    /**
     * Defaults, which initAttr replaces with any values from the layout attributes.
     */
    private int otColor = 0x8fe3e3e3, offColor = 0xffffffff, onColor = Color.parseColor("#FF53D769"), DotColor = 0xffffffff;
    OnOpenListener onOpenListener;
    boolean isToggleOn = false;
    private final RectF ovalF = new RectF();

    final RectF Dot = new RectF();
    /**
     * The x change from the latest drag move; onDraw adds it to Dot, and its sign decides which
     * way moveToTarget goes.
     */
    private float distance = 0f;
    /**
     * The x of the previous down or move event inside the dot; it is reset to 0 on release.
     */
    private float proX;
    /**
     * The clamped dot as last drawn; touches are hit-tested against it.
     */
    private RectF mDotRectF = new RectF();

    public void setOnOpenListener(
            OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    public interface OnOpenListener {
        public void isToggleOpen(boolean open);
    }

    private void canvasDot(Canvas canvas) {
        //Dot画圆点
        mDotRectF.set(
                Dot.left + distance <= inMargin ? inMargin + 0 : Dot.left
                        + distance >= getWidth() - inMargin - Dot.width() ? getWidth()
                        - inMargin
                        - Dot.width()
                        : Dot.left + distance,
                Dot.top,
                Dot.right + distance >= getWidth() - inMargin ? getWidth()
                        - inMargin : Dot.right + distance <= inMargin + 0
                        + Dot.width() ? inMargin + Dot.width()
                        : Dot.right + distance, Dot.bottom);
        Paint paint = getPaint(DotColor, 1);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(mDotRectF, radi, radi, paint);
        Paint paints = getPaint(otColor, 1);
        paints.setStyle(Paint.Style.STROKE);
        paints.setStrokeWidth(inMargin);
        canvas.drawRoundRect(new RectF(mDotRectF.left + inMargin / 2, mDotRectF.top
                + inMargin / 2, mDotRectF.right - inMargin / 2, mDotRectF.bottom
                - inMargin / 2), radi, radi, paints);
        // Writing the clamped rectangle back into Dot lets successive drag moves build on each
        // other.
        Dot.set(mDotRectF);
    }

    private void canvasGround(Canvas canvas) {
        Paint p = getPaint(onColor, 1);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(ovalF, radi, radi, p);
    }

    /**
     * Covers the track from the dot's left edge to the right end with offColor, so the on color
     * shows only to the left of the dot.
     */
    private void canvasOff(Canvas canvas) {
        Paint paint2 = getPaint(offColor, 1);
        paint2.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(Dot.left, Dot.top, getWidth()
                        - inMargin, Dot.bottom), radi, radi,
                paint2);
    }

    /**
     * Inset by half the stroke so a stroke of width inMargin stays inside the view bounds.
     */
    private void canvasOutLine(Canvas canvas) {
        Paint paint = getPaint(otColor, 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(inMargin);
        canvas.drawRoundRect(new RectF(
                        inMargin / 2 + 0, inMargin / 2
                + 0, getMeasuredWidth() - inMargin / 2,
                getMeasuredHeight() - inMargin / 2), radi, radi,
                paint);
    }

    private Paint getPaint(int color, float alpha) {
        // Alpha is clamped to 0..1, but setColor runs afterwards and sets the alpha from the
        // color, so what is drawn carries the color's own alpha.
        alpha = alpha < 0 ? 0f : (alpha > 1 ? 1f : alpha);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setAlpha((int) alpha * 255);
        paint.setColor(color);
        return paint;
    }

    public ToggleView(Context context) {
        // This constructor skips initAttr, so the field defaults apply.
        super(context);

    }

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray attri = context.obtainStyledAttributes(attrs,
                R.styleable.toggleView);
        if (attri != null) {
            // Read as a raw float, not a dimension, so the margin is in pixels and is not scaled
            // for screen density.
            inMargin = attri.getFloat(
                    R.styleable.toggleView_inner_Margin,
                    1.5f);
            radi = attri.getDimension(
                    R.styleable.toggleView_radius, 0);
            otColor = attri.getColor(
                    R.styleable.toggleView_outlinecolor,
                    0x8fe3e3e3);
            offColor = attri.getColor(
                    R.styleable.toggleView_offColor, 0xffffffff);
            onColor = attri.getColor(
                    R.styleable.toggleView_onColor, Color.parseColor("#FF53D769"));
            DotColor = attri.getColor(
                    R.styleable.toggleView_DotColor,
                    0xffffffff);
            attri.recycle();
        }
    }

    /**
     * The direction comes from the sign of the last drag change. With no drag (distance 0, as on a
     * click), a dot resting at the left goes right and one resting at the right goes left. A dot
     * stopped mid-way with zero change does not animate. The moving edge runs to its end over
     * 400ms, linearly.
     */
    private void moveToTarget() {
        ValueAnimator vl = null;
        String spec = Spec.NONE;
        if (distance > 0 || (distance == 0 && Dot.left == inMargin + 0)) {
            vl = ofAnimators(400, Dot.right, getWidth() - inMargin);
            spec = Spec.RIGHT;
        } else if (distance < 0
                || (distance == 0 && (Dot.right == getWidth() - inMargin))) {
            spec = Spec.LEFT;
            vl = ofAnimators(400, Dot.left, 0 + inMargin);
        }
        // Cleared before animating, so onDraw draws Dot as the animator places it, without an
        // extra offset.
        distance = 0;
        if (vl != null) {
            final String specs = spec;
            vl.setInterpolator(interpolator);
            vl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (Float) animation.getAnimatedValue();
                    if (specs.equals(Spec.LEFT)) {
                        // Left moves animate the left edge and right moves the right edge; the dot
                        // keeps its width either way.
                        Dot.set(v, Dot.top, v + Dot.width(), Dot.bottom);
                    } else if (specs.equals(Spec.RIGHT)) {
                        Dot.set(v - Dot.width(), Dot.top, v, Dot.bottom);
                    }
                    postInvalidate();
                }
            });
            vl.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flag changes only when the animation ends, so until then it holds the
                    // old value.
                    isToggleOn = specs.equals(Spec.RIGHT);
                    if (onOpenListener != null) {
                        onOpenListener.isToggleOpen(isToggleOn);
                    }
                }
            });
            vl.start();
        }
    }

    private ValueAnimator ofAnimators(int duration, float... values) {
        ValueAnimator vl = ValueAnimator.ofFloat(values);
        vl.setDuration(duration);
        return vl;
    }

    @Override
    public boolean callOnClick() {
        // When toggling is disabled the dot does not move, but the click is still dispatched.
        if (cannToggle) {
            moveToTarget();
        }
        return super.callOnClick();
    }

    public boolean isToggleOn() {
        // True only when the flag is set and the dot rests at the right end, so it is false during
        // a drag, during the animation and before the view has a width.
        return Dot.right == getWidth() - inMargin && isToggleOn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw order matters: the off area covers the right part of the track, and the dot is
        // painted over both.
        canvasOutLine(canvas);
        canvasGround(canvas);
        canvasOff(canvas);
        canvasDot(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is set only while the view has no size yet, so later measures never move the
        // dot. The dot is a square of side height minus twice inMargin: with height 50 and
        // inMargin 1.5 it spans 1.5 to 48.5 when off.
        if (getWidth() <= 0 || getHeight() <= 0) {
            ovalF.set(0 + inMargin, 0 + inMargin, getMeasuredWidth()
                    - inMargin, getMeasuredHeight() - inMargin);
            if (!isToggleOn)
                Dot.set(0 + inMargin, 0 + inMargin,
                        getMeasuredHeight() - inMargin,
                        getMeasuredHeight() - inMargin);
            else
                Dot.set(getMeasuredWidth() - getMeasuredHeight()
                                + inMargin, 0 + inMargin, getMeasuredWidth()
                                - inMargin,
                        getMeasuredHeight() - inMargin);
            // Uses integer division: a measured height of 51 caps the radius at 25.
            if (radi > getMeasuredHeight() / 2) {
                radi = getMeasuredHeight() / 2;
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // toggleOn and toggleOff move the dot only when the view already has a size; otherwise
        // only the flag is set, and onMeasure then places the dot from it.
        if (state instanceof ToggleView.SaveState) {
            ToggleView.SaveState ss = (ToggleView.SaveState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            if (ss.isToggleOn()) {
                toggleOn();
            } else {
                toggleOff();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The saved state keeps a reference to this view and reads its on state only when it is
        // written to a parcel.
        return new ToggleView.SaveState(this, super.onSaveInstanceState());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touched;
        if (!cannToggle) {
            touched = super.onTouchEvent(event);
        } else {
            float x = event.getX();
            float y = event.getY();
            // Release and cancel both reset proX. Release always animates; cancel animates only if
            // the last drag change is nonzero.
            if (MotionEvent.ACTION_UP == event.getAction()
                    || MotionEvent.ACTION_CANCEL == event.getAction()) {
                proX = 0;
                if (MotionEvent.ACTION_UP == event.getAction() || distance != 0) {
                    moveToTarget();
                }
                touched = super.onTouchEvent(event);
            } else {
                // Only touches inside the dot as last drawn can drag it; move events that land
                // outside it are passed on to View's own handling.
                if (mDotRectF.contains(x, y)) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE: {
                            // Delta since the previous move event, not the total drag. A move
                            // with unchanged x keeps the last delta as the release direction and
                            // draws nothing, so the dot does not slide.
                            if (x != proX) {
                                distance = x - proX;
                                proX = x;
                                postInvalidate();
                            }
                            break;
                        }
                        case MotionEvent.ACTION_DOWN: {
                            // Records the start x, so the first move measures its change from
                            // here.
                            proX = x;
                            break;
                        }

                        default:
                            break;
                    }
                    // Events inside the dot are consumed here without reaching View's own touch
                    // handling.
                    touched = true;
                } else {
                    touched = super.onTouchEvent(event);
                }
            }
        }
        return touched;
    }

    /**
     * 点的颜色*
     */
    public void setDotColor(int color) {
        this.DotColor = color;

    }

    /**
     * Ignored; the inner margin is only taken from the layout attributes.
     *
     * @param inMargin
     */
    public void setInMargin(float inMargin) {
    }

    public void setOffColor(int offColor) {
        this.offColor = offColor;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
    }

    public void setOtColor(int otColor) {
        this.otColor = otColor;
    }

    public void setRadi(float radi) {
        this.radi = radi;
    }

    class Spec {
        static final String NONE = "none";
        static final String LEFT = "left";
        static final String RIGHT = "right";

        private Spec() {
        }
    }

    /**
     * Turns off dragging and click animation; toggleOn and toggleOff still work.
     */
    public void setToggleAble(boolean cannToggle) {
        this.cannToggle = cannToggle;
    }

    /**
     * Jumps the dot to the left end without animation and without calling the listener; the move
     * is skipped while the view has no size.
     */
    public void toggleOff() {
        isToggleOn = false;
        if (getWidth() != 0 && getHeight() != 0) {
            Dot.set(0 + inMargin, Dot.top, 0
                    + inMargin + Dot.width(), Dot.bottom);
            postInvalidate();
        }
    }

    /**
     * Jumps the dot to the right end without animation and without calling the listener; the move
     * is skipped while the view has no size.
     */
    public void toggleOn() {
        isToggleOn = true;
        if (getWidth() != 0 && getHeight() != 0) {
            Dot.set(getWidth() - Dot.width() - inMargin, Dot.top, getWidth()
                    - inMargin, Dot.bottom);
            postInvalidate();
        }
    }

    /**
     * The on state travels in the parcel as a boolean array with one element.
     */
    static class SaveState extends BaseSavedState {
        public static final Parcelable.Creator<SaveState> CREATOR = new Creator<ToggleView.SaveState>() {

            @Override
            public SaveState createFromParcel(Parcel source) {
                return new SaveState(source);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
        private boolean isToggleOn = false;
        private ToggleView toggleView;

        public SaveState(Parcel source) {
            super(source);
            // If reading fails, the exception is swallowed and the state stays off.
            try {
                boolean[] bo;
                bo = new boolean[1];
                source.readBooleanArray(bo);
                if (bo.length > 0) {
                    isToggleOn = bo[0];
                }
            } catch (Exception e) {

            }
        }

        public SaveState(Parcelable superState) {
            super(superState);
        }

        public SaveState(ToggleView view, Parcelable parcel) {
            // Goes through the superState constructor; the flag here stays false, because
            // writeToParcel asks the view instead.
            this(parcel);
            this.toggleView = view;
        }

        public boolean isToggleOn() {
            return isToggleOn;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Writes the view's isToggleOn() at save time, so a switch saved in the middle of a
            // drag or animation is stored as off.
            dest.writeBooleanArray(new boolean[]{toggleView != null && toggleView.isToggleOn()});
        }

    }
}
