/*
 * Takes a banner off screen when AutoScrollView dispatches onScrollStart. The banner slides left
 * by its own width over three seconds, and a delayed task removes it from its parent after the
 * same three seconds.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

class SlideOutListener extends AutoScrollListenerAdapter {
    View view;
    /**
     * Static Handler bound to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();

    public SlideOutListener(@NonNull View view) {
        this.view = view;
    }

    void slideOut(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -view.getMeasuredWidth());
        animator.setDuration(3000L);
        animator.start();
    }

    @Override
    public void onScrollStart(ViewGroup group, AutoScrollView.Orientation orientation) {
        super.onScrollStart(group, orientation);
        slideOut(this.view);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips a view that is already detached from its parent.
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }, 3000L);
    }
}
