package com.selviren.yoyo.activity.media.push.action;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on a MediaPushFragment's preview. The pusher has no focus call, so a tap only claims
 * the gesture.
 */
class PushGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MediaPushFragment fragment;

    PushGestureListener(MediaPushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
}
