/*
 * Ends the ExpandWidthTask fade: when the fade-out finishes it sets the tag to 3, the value
 * RedPacketFlashEventListener waits for on a loop end, and sets the scroll view to GONE.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimListener implements Animation.AnimationListener {

    final StartFadeAnimTask task;

    FadeOutAnimListener(StartFadeAnimTask animTask) {
        task = animTask;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        task.task.tagView.setTag(3);
        task.task.scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
