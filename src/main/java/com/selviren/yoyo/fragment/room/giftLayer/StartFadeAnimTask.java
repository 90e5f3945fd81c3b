/*
 * Posted by ExpandWidthTask in its final stage; it loads the shared fade-out animation resource
 * and starts it on the task's scroll view, on the thread the post runs on.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selviren.yoyo.R;

class StartFadeAnimTask implements Runnable {

    final ExpandWidthTask task;

    StartFadeAnimTask(ExpandWidthTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The end of the animation is handled by FadeOutAnimListener.
        Animation fadeOut = AnimationUtils.loadAnimation(task.fragment.getActivity(),
                R.anim.anim_fade_out_messages);
        fadeOut.setAnimationListener(new FadeOutAnimListener(this));
        task.scrollView.startAnimation(fadeOut);
    }
}
