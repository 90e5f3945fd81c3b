/*
 * Animation listener for the fade started by GiftLayerHandler's message 4: when the fade ends it
 * sets the fragment's scroll view to GONE so it stays hidden and takes no layout space; start and
 * repeat do nothing.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

    final GiftLayerHandler handler;

    HideViewAnimationListener(GiftLayerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        handler.fragment.scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
