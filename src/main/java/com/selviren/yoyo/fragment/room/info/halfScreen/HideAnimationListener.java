/*
 * Sets the info panel to INVISIBLE when its hide animation ends. Without this, the panel would
 * show again once the animation finished, since a view animation does not change visibility.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final RoomHalfScreenInfoFragment fragment;

    HideAnimationListener(RoomHalfScreenInfoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.infoPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
