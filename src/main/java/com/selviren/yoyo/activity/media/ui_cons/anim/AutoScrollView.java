/*
 * Frame layout that, given exactly one child, scrolls its content over a set duration until the
 * child's far edge meets the padding, and reports progress to a list of listeners. onMeasure picks
 * the direction from the child's gravity and measures the scroll axis separately from the other.
 * startAutoScroll works out the distance and starts a linear Scroller, and computeScroll feeds
 * each frame into scrollTo, which clamps the position, asks listeners whether to stop, and then
 * moves. onScrollEnd is dispatched when a scroll starts, and onScrollStart is dispatched when the
 * content already fits or once the Scroller has finished.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public class AutoScrollView extends FrameLayout {
    // Scroller duration in milliseconds: 10 seconds unless setDuration changes it.
    public static final int DEFAULT_DURATION = 10000;
    // Set only in onAttachedToWindow, and only when there is exactly one child; it is never
    // cleared.
    private boolean hasChild = false;
    private Scroller scroller;
    // Replaced in onMeasure from the child's gravity; UP until then.
    private Orientation orientation = Orientation.UP;
    // Listeners are called in insertion order, and null entries are skipped.
    private List<AutoScrollListener> listeners = new LinkedList<>();
    private View child = null;
    private int duration = DEFAULT_DURATION;

    // Never written, so every scroll starts from offset (0, 0).
    private int[] startPosition = new int[2];
    // Index 0 holds the horizontal distance and index 1 the vertical one; only the entry for the
    // current axis is written.
    private int[] scrollDelta = new int[2];
    // Static, so disableDebug silences error logging for every instance.
    private static boolean DEBUG = true;

    public static final void disableDebug() {
        DEBUG = false;
    }

    public AutoScrollView(Context context) {
        super(context);
        init();
    }

    private void logError(Object e) {
        if (DEBUG) {
            Log.e("auto scroll err : ", e + "");
        }
    }

    // Stops at the first listener that returns true, so later listeners do not see that step. y is
    // the position along the scroll axis, whether horizontal or vertical.
    private boolean dispatchScroll(float y) {
        boolean continued = false;
        for (AutoScrollListener l : listeners) {
            if (l != null) {
                if (l.onScroll(this, orientation, y)) {
                    continued = true;
                    break;
                }
            }
        }
        return continued;
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Shared by all constructors. The linear interpolator gives constant speed, and the no-op
    // adapter is always the first listener.
    private void init() {
        scroller = new Scroller(getContext(), new LinearInterpolator());
        listeners.clear();
        addListener(new AutoScrollListenerAdapter());
    }

    public AutoScrollView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AutoScrollView addListener(AutoScrollListener l) {
        listeners.add(l);
        return this;
    }

    // Reads the child's size and position, so it needs a laid-out child. A child that already fits
    // reports onScrollEnd then onScrollStart at once, and no scroll starts.
    public void startAutoScroll() {
        if (hasChild) {
            if (orientation == Orientation.UP) {
                // Example: a child 500 px tall with bottom padding 10 in a 300 px view gives a
                // delta of 210, so scrollY goes from 0 to 210. A 280 px child gives 290 ≤ 300 and
                // no scroll.
                if ((child.getHeight() + getPaddingBottom()) <= getHeight()) {
                    dispatchEnd();
                    dispatchStart();
                    return;
                }
                scrollDelta[1] = child.getHeight() + getPaddingBottom() - getHeight();
            } else if (orientation == Orientation.DOWN) {
                // The child extends above the top padding only when its top is negative, so the
                // delta here is negative; for example, a top of -200 gives a delta of -200.
                if ((child.getTop() - getPaddingTop()) >= 0) {
                    dispatchEnd();
                    dispatchStart();
                    return;
                } else {
                    scrollDelta[1] = child.getTop() - getPaddingTop();
                }
            } else if (orientation == Orientation.LEFT) {
                // Same as UP but along x: right edge plus right padding compared against the view
                // width.
                if ((child.getRight() + getPaddingRight()) <= getWidth()) {
                    dispatchEnd();
                    dispatchStart();
                    return;
                }
                scrollDelta[0] = child.getRight() + getPaddingRight() - getWidth();
            } else if (orientation == Orientation.RIGHT) {
                // Like DOWN but along x: a negative left edge gives a negative delta.
                if ((child.getLeft() - getPaddingLeft()) >= 0) {
                    dispatchEnd();
                    dispatchStart();
                    return;
                }
                scrollDelta[0] = child.getLeft() - getPaddingLeft();
            }
            // Listeners hear onScrollEnd just before the new scroll begins.
            dispatchEnd();
            scroller.startScroll(
                    startPosition[0], startPosition[1],
                    scrollDelta[0], scrollDelta[1],
                    duration);
            // Requests a redraw so computeScroll starts feeding frames.
            postInvalidate();
        } else {
            logError("this view has not child or child count > 1");
        }
    }

    private void dispatchStart() {
        for (AutoScrollListener l : listeners) {
            if (l != null) {
                l.onScrollStart(this, orientation);
            }
        }
    }

    private void dispatchEnd() {
        for (AutoScrollListener l : listeners) {
            if (l != null) {
                l.onScrollEnd(this, orientation);
            }
        }
    }

    // Pinning the final position to the current one first makes abortAnimation stop in place
    // instead of jumping to the end.
    public void stopScroll() {
        scroller.setFinalX(scroller.getCurrX());
        scroller.setFinalY(scroller.getCurrY());
        scroller.abortAnimation();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is running, each frame moves the content and schedules the next one.
        // Once it has finished, each call dispatches onScrollStart to all listeners.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            dispatchStart();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With zero or several children, hasChild stays false, and startAutoScroll then only logs
        // an error.
        if (getChildCount() == 1) {
            hasChild = true;
            child = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (hasChild) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            // Gravity is compared exactly, so a combined value such as LEFT|CENTER_VERTICAL takes
            // the vertical branch and yields UP.
            if (lp.gravity == Gravity.LEFT || lp.gravity == Gravity.RIGHT) {
                // the scroll axis is measured with a -1 spec, the other axis as usual
                super.onMeasure(-1, heightMeasureSpec);
                // The view's own width is taken from the parent's spec, not from the child
                // measured above.
                int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
                width = resolveSize(width, widthMeasureSpec);
                setMeasuredDimension(width, getMeasuredHeight());

                if (lp.gravity == Gravity.RIGHT) {
                    orientation = Orientation.RIGHT;
                } else {
                    orientation = Orientation.LEFT;
                }
            } else {
                super.onMeasure(widthMeasureSpec, -1);
                int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
                height = resolveSize(height, heightMeasureSpec);
                setMeasuredDimension(getMeasuredWidth(), height);

                if (lp.gravity == Gravity.BOTTOM) {
                    orientation = Orientation.DOWN;
                } else {
                    orientation = Orientation.UP;
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Nothing moves while the child is missing or hidden, but the time-based Scroller keeps
        // advancing meanwhile.
        if (child == null || !child.isShown()) {
            return;
        }

        float scrollY = 0f;
        if (orientation == Orientation.UP) {
            int b = child.getBottom();
            // Clamps to the position where the child's bottom plus padding meets the view's
            // bottom, and stops the Scroller there.
            if (y > child.getBottom() + getPaddingBottom() - getHeight()) {
                y = b + getPaddingBottom() - getHeight();
                stopScroll();
            }
            scrollY = y;
        } else if (orientation == Orientation.DOWN) {
            int t = child.getTop();
            // Absolute values are used because both y and the limit are negative in this
            // direction.
            if (Math.abs(y) > Math.abs(t - getPaddingTop())) {
                y = child.getTop() - getPaddingTop();
                stopScroll();
            }
            scrollY = y;
        } else if (orientation == Orientation.LEFT) {
            if (x > child.getRight() + getPaddingRight() - getWidth()) {
                x = child.getRight() + getPaddingRight() - getWidth();
                stopScroll();
            }
            // scrollY carries the position along the scroll axis, here x, for the listeners.
            scrollY = x;
        } else if (orientation == Orientation.RIGHT) {
            if (Math.abs(x) > Math.abs(child.getLeft() - getPaddingLeft())) {
                x = child.getLeft() - getPaddingLeft();
                stopScroll();
            }
            scrollY = x;
        }
        // A listener returning true stops the Scroller, but the position for this step is still
        // applied.
        if (dispatchScroll(scrollY)) {
            stopScroll();
        }
        super.scrollTo(x, y);
    }

    public enum Orientation {UP, DOWN, LEFT, RIGHT}

}
