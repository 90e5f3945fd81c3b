/*
 * A vertical drag panel: a View whose on-screen frame is placed by calling layout directly. The
 * frame's bottom edge rests at 0, at the measured height, or at twice that height. Events fed to
 * the detector returned by getmDect reach onScroll, which moves the frame with the finger and
 * records a direction. On release, handleTouchUp picks a speed and a final direction and posts
 * SettleRunnable. That runnable calls snapUp or snapDown repeatedly, each step moving speed
 * pixels, until an end is reached. The DragWatcher hears every step and the final snap, and
 * resetState then returns the view to idle.
 */
package com.selviren.yoyo.activity.media.pull.View;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public class DragView extends View implements Handler.Callback, GestureDetector.OnGestureListener {
    private static final Handler mainHandler = new Handler();
    /**
     * The finger position from the previous onScroll, used for each step's delta; resetState sets
     * it back to (0,0).
     */
    private Point anchorPoint;
    /**
     * The full height from the measure spec; it is -1 until onMeasure runs.
     */
    private int height;
    private boolean firstScroll;
    private GestureDetector gestureDetector;
    /**
     * False while a snap is running. DragGestureDetector drops touches until resetState sets it
     * back to true.
     */
    boolean isIdle;
    /**
     * The drag distance a release must cover to keep its direction. If still unset at the first
     * measure, it becomes a third of the height.
     */
    private float maxDistance;
    private final float maxSpeed;
    private final float minSpeed;
    Model model;
    Orientation orientation;
    private Runnable settleRunnable;
    /**
     * The number of pixels moved per settle step, taken from the release velocity and kept within
     * [15.5, 45.5].
     */
    private float speed;
    /**
     * The target of the last moveTo; the layout override only applies frames that agree with it.
     */
    private Point targetPoint;
    private VelocityTracker velocityTracker;
    private DragWatcher watcher;

    /**
     * Limits which drag directions onScroll allows. DISABLE blocks touches in DragGestureDetector,
     * and ALL allows both directions.
     */
    public enum Model {
        UP,
        DOWN,
        DISABLE,
        ALL
    }

    /**
     * The current drag direction. DONE means no direction has been chosen yet, and it also stops
     * the settle loop.
     */
    public enum Orientation {
        UP,
        DOWN,
        DONE
    }

    public DragView(Context context) {
        super(context);
        this.maxDistance = 0.0f;
        this.maxSpeed = 45.5f;
        this.minSpeed = 15.5f;
        this.speed = 15.5f;
        this.height = -1;
        this.isIdle = true;
        this.model = Model.ALL;
        this.orientation = Orientation.DONE;
        this.watcher = new DragWatcherAdapter();
        this.anchorPoint = new Point();
        this.targetPoint = new Point();
        this.firstScroll = false;
        this.settleRunnable = new SettleRunnable(this);
        initView(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxDistance = 0.0f;
        this.maxSpeed = 45.5f;
        this.minSpeed = 15.5f;
        this.speed = 15.5f;
        this.height = -1;
        this.isIdle = true;
        this.model = Model.ALL;
        this.orientation = Orientation.DONE;
        this.watcher = new DragWatcherAdapter();
        this.anchorPoint = new Point();
        this.targetPoint = new Point();
        this.firstScroll = false;
        this.settleRunnable = new SettleRunnable(this);
        initView(context);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxDistance = 0.0f;
        this.maxSpeed = 45.5f;
        this.minSpeed = 15.5f;
        this.speed = 15.5f;
        this.height = -1;
        this.isIdle = true;
        this.model = Model.ALL;
        this.orientation = Orientation.DONE;
        this.watcher = new DragWatcherAdapter();
        this.anchorPoint = new Point();
        this.targetPoint = new Point();
        this.firstScroll = false;
        this.settleRunnable = new SettleRunnable(this);
        initView(context);
    }

    private Point createPoint(int x, int y) {
        Point point = new Point();
        point.x = x;
        point.y = y;
        return point;
    }

    /**
     * One upward settle step, in which the bottom edge rises by speed. If the bottom starts below
     * the middle resting point (greater than height), it stops at height and reports
     * onSnappedUp(true); otherwise it stops at 0 and reports onSnappedUp(false). Example: height
     * 300, bottom 310 and speed 20 give 290, which is raised to 300.
     */
    final void snapUp() {
        int currentHeight = getBottom();
        Point foot = createPoint(getRight(), currentHeight - ((int) this.speed));
        this.isIdle = false;
        if (currentHeight > this.height) {
            if (foot.y <= this.height) {
                foot.y = this.height;
                this.watcher.onSnappedUp(true);
                resetState();
            } else {
                this.watcher.onDragging(Orientation.UP, this.speed, foot.x, foot.y);
            }
        } else if (foot.y <= 0) {
            foot.y = 0;
            this.watcher.onSnappedUp(false);
            resetState();
        } else {
            this.watcher.onDragging(Orientation.UP, this.speed, foot.x, foot.y);
        }
        moveTo(foot);
        // Reposting keeps the loop running. Once resetState has run, the direction is DONE, so the
        // next run does nothing and the loop ends.
        post(this.settleRunnable);
    }

    private void initView(Context context) {
        setBackgroundColor(-2013265920);
        this.gestureDetector = new DragGestureDetector(this, context, this);
    }

    /**
     * The target is stored before layout is called so that the layout override accepts it. The
     * frame spans from target.y - height to target.y vertically and from 0 to target.x
     * horizontally, and the redraw is requested through a posted message.
     */
    private void moveTo(Point target) {
        if (target != null) {
            this.targetPoint = target;
            layout(0, target.y - this.height, target.x, target.y);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(Message.obtain(mainHandler, -1));
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        postInvalidate();
        return true;
    }

    @Override
    public synchronized void layout(int l, int t, int r, int b) {
        // A frame is applied only when it matches the last moveTo target, or when that target's
        // coordinate is 0. This means a parent layout pass can't pull the view away from a dragged
        // position. The target starts at (0,0), so early layouts go through.
        if ((this.targetPoint.x == 0 || this.targetPoint.x == r) && (this.targetPoint.y == 0 || this.targetPoint.y == b)) {
            super.layout(l, t, r, b);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reuses a leftover tracker, or obtains a new one.
        if (this.velocityTracker != null) {
            this.velocityTracker.clear();
        } else {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec height is kept in the height field while the measured height is set to 0, so
        // the visible frame comes only from moveTo.
        this.height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
        // A value set through setMaxDistance before measuring is kept. Otherwise height 300 gives
        // 100.
        if (this.maxDistance <= 0.0f) {
            this.maxDistance = (float) (this.height / 3);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Only MOVE events drive the drag. The finger's y is taken as an absolute value and
        // clamped to [0, height].
        if (MotionEvent.ACTION_MOVE == e2.getAction()) {
            float y = Math.abs(e2.getY());
            this.velocityTracker.computeCurrentVelocity(100);
            this.velocityTracker.addMovement(e2);
            Point target = new Point();
            target.x = getRight();
            target.y = (int) y;
            if (y > ((float) this.height)) {
                target.y = this.height;
            } else if (y < 0.0f) {
                target.y = 0;
            }
            // Until a direction is chosen, the first event only stores anchorPoint. The next event
            // picks DOWN for a downward move and UP otherwise, including zero movement. It then
            // jumps the frame's bottom to 0 for DOWN or to twice the height for UP.
            if (this.orientation == null || this.orientation == Orientation.DONE) {
                float span = (float) (target.y - this.anchorPoint.y);
                this.anchorPoint = target;
                if (!this.firstScroll) {
                    this.firstScroll = true;
                } else if (span > 0.0f) {
                    this.orientation = Orientation.DOWN;
                    if (this.orientation == Orientation.DOWN) {
                        moveTo(createPoint(target.x, 0));
                    } else if (this.orientation == Orientation.UP) {
                        moveTo(createPoint(target.x, this.height * 2));
                    }
                } else {
                    this.orientation = Orientation.UP;
                    if (this.orientation == Orientation.DOWN) {
                        moveTo(createPoint(target.x, 0));
                    } else if (this.orientation == Orientation.UP) {
                        moveTo(createPoint(target.x, this.height * 2));
                    }
                }
            } else {
                // When the positions are equal, the previous direction is kept.
                if (this.anchorPoint.y < target.y) {
                    this.orientation = Orientation.DOWN;
                } else if (this.anchorPoint.y > target.y) {
                    this.orientation = Orientation.UP;
                }
                // A move against the direction the Model allows cancels the drag and parks the
                // frame's bottom at 0.
                if ((this.orientation == Orientation.UP && this.model == Model.DOWN) || (this.orientation == Orientation.DOWN && this.model == Model.UP)) {
                    resetState();
                    moveTo(createPoint(getRight(), 0));
                } else {
                    // The bottom edge follows the finger's delta: anchor 100, finger 130 and
                    // bottom 200 give a new bottom of 230.
                    Point newTarget = createPoint(target.x, (target.y - this.anchorPoint.y) + getBottom());
                    moveTo(newTarget);
                    this.anchorPoint = target;
                    this.watcher.onDragging(this.orientation, this.speed, newTarget.x, newTarget.y);
                }
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (this.velocityTracker != null) {
            try {
                this.speed = 2.5f;
                this.velocityTracker.addMovement(e);
                this.velocityTracker.recycle();
            } catch (Exception e2) {
            }
        }
        return false;
    }

    /**
     * One downward settle step, in which the bottom edge drops by speed. If the bottom starts at
     * or past the middle resting point (height), it stops at twice the height and reports
     * onSnappedDown(false); otherwise it stops at height and reports onSnappedDown(true).
     */
    final void snapDown() {
        int currentHeight = getBottom();
        Point foot = createPoint(getRight(), currentHeight + ((int) this.speed));
        this.isIdle = false;
        if (currentHeight >= this.height) {
            if (foot.y >= this.height * 2) {
                foot.y = this.height * 2;
                this.watcher.onSnappedDown(false);
                resetState();
            } else {
                this.watcher.onDragging(Orientation.DOWN, this.speed, foot.x, foot.y);
            }
        } else if (foot.y >= this.height) {
            foot.y = this.height;
            this.watcher.onSnappedDown(true);
            resetState();
        } else {
            this.watcher.onDragging(Orientation.DOWN, this.speed, foot.x, foot.y);
        }
        moveTo(foot);
        post(this.settleRunnable);
    }

    /**
     * Returns the view to idle: touches are accepted again, the anchor is cleared, the direction
     * is undecided, and the first-scroll seeding will happen again.
     */
    private void resetState() {
        this.isIdle = true;
        this.anchorPoint = createPoint(0, 0);
        this.orientation = Orientation.DONE;
        this.firstScroll = false;
    }

    /**
     * DragGestureDetector calls this for ACTION_UP. Speed is the absolute horizontal velocity in
     * pixels per 100 ms, computed in onScroll with units 100, and clamped to [15.5, 45.5]: 60
     * becomes 45.5 and 5 becomes 15.5.
     */
    public boolean handleTouchUp(MotionEvent event) {
        if (1 == event.getAction() && this.velocityTracker != null) {
            this.speed = Math.abs(this.velocityTracker.getXVelocity(event.getPointerId(0)));
            if (this.speed > 45.5f) {
                this.speed = 45.5f;
            } else if (this.speed < 15.5f) {
                this.speed = 15.5f;
            }
            // getDistance may reverse the direction before the posted settle loop starts.
            this.orientation = getDistance();
            post(this.settleRunnable);
            this.velocityTracker.addMovement(event);
            try {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * A release that did not cover maxDistance reverses direction, so the view snaps back. With
     * height 300 and maxDistance 100, DOWN released at bottom 80 becomes UP, and UP released at
     * top 250 (300 - 250 = 50) becomes DOWN.
     */
    Orientation getDistance() {
        if (this.orientation == Orientation.DOWN && ((float) getBottom()) < this.maxDistance) {
            return Orientation.UP;
        }
        if (this.orientation == Orientation.UP && ((float) (this.height - getTop())) < this.maxDistance) {
            return Orientation.DOWN;
        }
        return this.orientation;
    }

    public GestureDetector getmDect() {
        return this.gestureDetector;
    }

    public void setMaxDistance(float d) {
        this.maxDistance = d;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setWatcher(DragWatcher watcher) {
        // A null watcher is ignored, so the previous watcher, at first the no-op adapter, stays in
        // place.
        if (watcher != null) {
            this.watcher = watcher;
        }
    }
}
