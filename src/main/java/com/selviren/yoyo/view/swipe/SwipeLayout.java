/*
 * Lets the user drag the last child sideways over the others with a ViewDragHelper, between left 0
 * and minus the first child's width. Touches go to the helper while swiping is enabled; on
 * release, the callback picks open or close. Both animate through slideTo and computeScroll, which
 * keeps posting frames until the helper settles. open also notifies the listener and close does
 * not; with fewer than two children the range is zero and no drag starts.
 */
package com.selviren.yoyo.view.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row whose top (last) child slides left to uncover the bottom (first) child, e.g. a delete
 * button laid out at the right edge. Released past half way it opens, else it closes.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Called from open(), whether from code or from a release past half way, as soon as the slide
     * starts.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    private SwipeListener swipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getDragRange() {
        // The first child's width sets how far the surface may move; a 120 px button gives a range
        // of 0 to -120.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        // Disabling closes the row, so it is not left open while drags are ignored.
        if (!enabled) {
            close();
        }
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void open() {
        slideTo(-getDragRange());
        if (swipeListener != null) {
            swipeListener.onOpen(this);
        }
    }

    public void close() {
        slideTo(0);
    }

    private void slideTo(int left) {
        View surface = getSurfaceView();
        // smoothSlideViewTo returns false when the view is already at the target, and then no
        // frame is posted.
        if (surface != null && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // The helper decides whether a drag on the surface should take the touch from the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the surface one step, and posting another frame until settling ends
        // runs the animation.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && getDragRange() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragRange();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the surface between -range and 0, so it cannot move right past its resting
            // place.
            return Math.max(-getDragRange(), Math.min(left, 0));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With a range of 120, a release at left -61 or lower opens. -60 closes, because -60
            // is not below -60; the release velocity is not used.
            if (releasedChild.getLeft() < -getDragRange() / 2) {
                open();
            } else {
                close();
            }
        }
    }
}
