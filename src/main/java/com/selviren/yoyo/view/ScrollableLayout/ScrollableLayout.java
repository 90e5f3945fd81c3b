package com.selviren.yoyo.view.ScrollableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the current scrollable
 * container (see {@link ScrollableHelper}) scrolls, and comes back once that container is at its
 * top. The other children share the visible height (give them a weight). Drags are reported to an
 * {@link OnLayoutScrollChangeListener}.
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * onDown: the user drags the content on (finger moves up); onUp: back (finger moves down).
     */
    public interface OnLayoutScrollChangeListener {
        void onDown();

        void onUp();
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private OnLayoutScrollChangeListener scrollChangeListener;
    private boolean canHide = true;
    private int maxY;
    private float downY;
    private float lastY;
    private float reportedY;
    private int reportedDirection;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /**
     * While false, drags are not reported to the listener.
     */
    public void setCanHide(boolean canHide) {
        this.canHide = canHide;
    }

    public void setOnLayoutScrollChangeListener(OnLayoutScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /**
     * Pull to refresh may start only with the header fully shown and the container at its top.
     */
    public boolean canPtr() {
        return getScrollY() == 0 && helper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        maxY = 0;
        if (header != null && header.getVisibility() != GONE) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
        }
        // The layout is one header taller than its place, so the rest fills the place once the
        // header has scrolled away.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reportedY = ev.getY();
            reportedDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - reportedY;
            if (Math.abs(dy) > touchSlop) {
                reportedY = ev.getY();
                reportDirection(dy < 0 ? -1 : 1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tells the listener once per direction change within one drag.
     */
    private void reportDirection(int direction) {
        if (direction == reportedDirection || !canHide || scrollChangeListener == null) {
            return;
        }
        reportedDirection = direction;
        if (direction < 0) {
            scrollChangeListener.onDown();
        } else {
            scrollChangeListener.onUp();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && movesHeader(dy)) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Dragging up moves a header that is not gone yet; dragging down brings it back once the
     * container is at its top.
     */
    private boolean movesHeader(float dy) {
        return dy < 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                scroller.fling(0, getScrollY(), 0, (int) -velocityTracker.getYVelocity(), 0, 0, 0, maxY);
                postInvalidate();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }
}
