package com.selviren.yoyo.fragment.room.info.fullScreen;

import android.view.View;
import android.view.animation.Animation;

/**
 * When an entry notice has played, hides the line and shows the next queued entry.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final RoomFullScreenInfoFragment fragment;

    AnimationEndListener(RoomFullScreenInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.noticeView.setVisibility(View.GONE);
        fragment.animating = false;
        fragment.showNextMessage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
