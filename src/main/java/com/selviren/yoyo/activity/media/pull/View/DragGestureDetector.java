/*
 * A GestureDetector bound to a DragView. It refuses touches while the view's model is DISABLE or a
 * snap is still running, and it sends ACTION_UP straight to DragView.handleTouchUp instead of
 * through the normal gesture pipeline.
 */
package com.selviren.yoyo.activity.media.pull.View;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DragGestureDetector extends GestureDetector {
    final DragView dragView;

    DragGestureDetector(DragView dragView, Context context, OnGestureListener onGestureListener) {
        super(context, onGestureListener);
        this.dragView = dragView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isIdle is false from the first snapUp or snapDown step until resetState, so a new
        // gesture can't start while the view is still settling.
        if (DragView.Model.DISABLE == this.dragView.model || !this.dragView.isIdle) {
            return false;
        }
        // Because UP never reaches super, the listener's onSingleTapUp and onFling are not
        // triggered through this detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return this.dragView.handleTouchUp(event);
        }
        return super.onTouchEvent(event);
    }
}
