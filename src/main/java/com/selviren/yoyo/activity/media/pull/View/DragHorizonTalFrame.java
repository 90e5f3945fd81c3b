/*
 * A FrameLayout that is dragged horizontally and, on release, animates to one of two resting
 * scroll positions: x 0 or x equal to minus its width. Touches the superclass does not consume go
 * to handleTouchEvent, which tracks velocity, starts a drag only for near-horizontal moves, and
 * then scrolls by each finger delta. computeScroll steps the Scroller animation through the
 * overridden scrollTo. scrollTo clamps x to [-width, 0] and copies the resulting scroll position
 * into offset, so offset follows every scroll, whether from a drag or from the animation.
 */
package com.selviren.yoyo.activity.media.pull.View;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DragHorizonTalFrame extends FrameLayout {
    private static final float MAX_SPEED = 75.5f;
    private static final float MIN_SPEED = 25.5f;
    private static final float VELOCITY_UNITS = 100.0f;
    /**
     * It is static, so the half width from the first positive measurement is shared by every
     * instance and is never recomputed.
     */
    private static float halfWidth = 0.0f;
    private boolean disallowVerticalTouch;
    private boolean enabled;
    private double downX;
    private double downY;
    private boolean isDragging;
    /**
     * Mirrors getScrollX and getScrollY and is updated only in scrollTo, so x stays within
     * [-width, 0].
     */
    private Point offset;
    private Scroller scroller;
    /**
     * The horizontal release speed, kept within [25.5, 75.5]; it sets the duration of the settle
     * animation.
     */
    private float speed;
    private VelocityTracker velocityTracker;

    /**
     * Starts the Scroller from the current offset. The invalidate call leads to computeScroll,
     * which moves the animation forward frame by frame.
     */
    private void animateScroll(int dx, int dy, int duration) {
        this.scroller.startScroll(this.offset.x, this.offset.y, dx, dy, duration);
        invalidate();
    }

    private void initScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    private boolean isAtLeftEdge() {
        return this.offset.x == 0;
    }

    private boolean handleTouchEvent(MotionEvent ev) {
        boolean skipTouch = true;
        // Action codes: 0 is DOWN, 1 is UP, 2 is MOVE and 3 is CANCEL.
        switch (ev.getAction()) {
            case 0:
                // Reuses the tracker if one is still held from an earlier gesture; otherwise it
                // obtains a new one.
                if (this.velocityTracker != null) {
                    this.velocityTracker.clear();
                } else {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                this.velocityTracker.addMovement(ev);
                this.downX = (double) ev.getX();
                this.downY = (double) ev.getY();
                break;
            case 1:
            case 3:
                this.isDragging = false;
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(ev);
                    this.speed = this.velocityTracker.getXVelocity(ev.getPointerId(0));
                    // A velocity outside [25.5, 75.5], including any negative leftward value, is
                    // replaced by 25.5 rather than clamped, so 90 becomes 25.5.
                    if (this.speed > 75.5f || this.speed < 25.5f) {
                        this.speed = 25.5f;
                    }
                    try {
                        this.velocityTracker.recycle();
                    } catch (Exception e) {
                    }
                    // The tracker is cleared to null here, so the next DOWN obtains a new one.
                    this.velocityTracker = null;
                } else {
                    this.speed = 25.5f;
                }
                // With width 1000 and half width 500, offset.x -300 gives dx 300 back to 0, and
                // offset.x -700 gives dx -300 toward -1000.
                float dx = this.offset.x > ((float) (-(getWidth() / 2))) ? (float) (0 - this.offset.x) : ((float) (-getWidth())) - ((float) this.offset.x);
                // The duration is |dx| / speed, truncated, times 60 ms: dx 300 at speed 25.5 gives
                // 11 * 60 = 660 ms.
                animateScroll((int) dx, 0, ((int) Math.abs(dx / this.speed)) * 60);
                this.downX = 0.0d;
                this.downY = 0.0d;
                // UP and CANCEL report the event as not consumed, even though the settle animation
                // has started.
                skipTouch = false;
                break;
            case 2:
                // A MOVE can arrive when no tracker exists yet, so one is obtained here.
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                // Units of 100 give pixels per 100 ms. The velocity is computed before the current
                // move is added, so it covers movement up to the previous event.
                this.velocityTracker.computeCurrentVelocity(100);
                this.velocityTracker.addMovement(ev);
                if (this.disallowVerticalTouch && !this.isDragging) {
                    // a drag only starts when the move stays within 15 degrees of horizontal
                    double curDistanceX = Math.abs(ev.getX() - this.downX);
                    double curDistanceY = Math.abs(ev.getY() - this.downY);
                    // tan of 15 degrees is about 0.268. dx 100 with dy 20 gives 0.2, so the drag
                    // starts; dy 30 gives 0.3, so the move is ignored. A zero horizontal distance
                    // never starts a drag.
                    if (curDistanceX == 0.0d || curDistanceY / curDistanceX > Math.tan(0.2617993877991494d)) {
                        skipTouch = false;
                        break;
                    }
                    this.isDragging = true;
                }
                // When disallowVerticalTouch is off, nothing above sets isDragging, and the
                // UP/CANCEL path resets it, so no move scrolls the frame.
                if (!this.isDragging) {
                    skipTouch = false;
                    break;
                }
                // Each distance is the previous point minus the current one, so a leftward finger
                // move gives a positive xDistance. downX and downY then move to the current point,
                // so each MOVE scrolls only by its own delta.
                double xDistance = this.downX - ((double) ev.getX());
                double yDistance = this.downY - ((double) ev.getY());
                this.downX = (double) ev.getX();
                this.downY = (double) ev.getY();
                // Outside [-width, 0] the frame holds still. Inside that range, scrollBy passes
                // through the overridden scrollTo, which clamps the new x.
                if (this.offset.x > 0) {
                    scrollBy(0, 0);
                } else if (this.offset.x < (-getWidth())) {
                    scrollBy(0, 0);
                } else {
                    scrollBy((int) xDistance, 0);
                }
                postInvalidate();
                break;
            default:
                break;
        }
        return skipTouch;
    }

    private boolean isAtRightEdge() {
        return this.offset.x == getRight();
    }

    private void setOffset(int x, int y) {
        this.offset.x = x;
        this.offset.y = y;
    }

    /**
     * All three constructors set the same defaults: dragging enabled, the minimum speed,
     * vertical-touch filtering on, a zero offset and a new Scroller.
     */
    public DragHorizonTalFrame(Context context) {
        super(context);
        this.enabled = true;
        this.speed = 25.5f;
        this.downX = 0.0d;
        this.downY = 0.0d;
        this.disallowVerticalTouch = true;
        this.isDragging = false;
        this.offset = new Point();
        initScroller(context);
    }

    public DragHorizonTalFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.speed = 25.5f;
        this.downX = 0.0d;
        this.downY = 0.0d;
        this.disallowVerticalTouch = true;
        this.isDragging = false;
        this.offset = new Point();
        initScroller(context);
    }

    public DragHorizonTalFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enabled = true;
        this.speed = 25.5f;
        this.downX = 0.0d;
        this.downY = 0.0d;
        this.disallowVerticalTouch = true;
        this.isDragging = false;
        this.offset = new Point();
        initScroller(context);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the invalidate
        // loop.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measurement with a positive width sets the shared static value; later
        // measurements skip it.
        if (halfWidth <= 0.0f) {
            halfWidth = (float) (getMeasuredWidth() / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass handles the event first. View.onTouchEvent returns true for clickable
        // views, and in that case no dragging happens.
        boolean handle = super.onTouchEvent(ev);
        if (handle || !this.enabled) {
            return handle;
        }
        return handleTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // This clamp covers both finger drags (through scrollBy) and Scroller frames: with width
        // 1000, x -1200 becomes -1000 and x 50 becomes 0.
        if (x > 0) {
            x = 0;
        }
        if (x < (-getWidth())) {
            x = -getWidth();
        }
        super.scrollTo(x, y);
        // offset is refreshed from the actual scroll position after every scroll.
        setOffset(getScrollX(), getScrollY());
    }

    /**
     * When false, touches the superclass leaves unhandled are dropped instead of dragging the
     * frame.
     */
    public void setAble(boolean canMove) {
        this.enabled = canMove;
    }

    public void setDissAllowdVerticalTouch(boolean dissAllow) {
        this.disallowVerticalTouch = dissAllow;
    }
}
