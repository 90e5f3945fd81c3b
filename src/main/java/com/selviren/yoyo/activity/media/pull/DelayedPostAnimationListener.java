/*
 * Starts the countdown that hides the tip once its animation has finished, by posting the
 * activity's tipHideTask on tipText.
 */
package com.selviren.yoyo.activity.media.pull;

import android.view.animation.Animation;

class DelayedPostAnimationListener implements Animation.AnimationListener {

    final MediaRoomActivity activity;
    final int delayMillis;

    DelayedPostAnimationListener(MediaRoomActivity activity, int delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The delay counts from the end of the animation, not from its start.
        activity.tipText.postDelayed(activity.tipHideTask, delayMillis);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
