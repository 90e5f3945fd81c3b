package com.selviren.yoyo.fragment.room.giftLayer;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class StartFadeAnimTask implements Runnable {

    final ExpandWidthTask task;

    StartFadeAnimTask(ExpandWidthTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Loaded by numeric resource id. The end of the animation is handled by
        // FadeOutAnimListener.
        Animation fadeOut = AnimationUtils.loadAnimation(task.fragment.getActivity(),
                2131034126);
        fadeOut.setAnimationListener(new FadeOutAnimListener(this));
        task.scrollView.startAnimation(fadeOut);
    }
}
