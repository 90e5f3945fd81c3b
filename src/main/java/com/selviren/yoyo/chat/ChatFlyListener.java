/*
 * Animation callback that, once the fly animation ends, asks the owning animator's handler to
 * remove the flown image from the decor view.
 */
package com.selviren.yoyo.chat;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class ChatFlyListener implements Animation.AnimationListener {
    final ChatFlyAnimator owner;
    final View view;

    ChatFlyListener(ChatFlyAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            if (view != null && owner.activity != null) {
                // The removal is posted rather than done here, so the view is not detached inside
                // the draw pass that is ending its animation. The value -1 in what is the code
                // ChatRemoveHandler acts on.
                Message msg = owner.handler.obtainMessage();
                msg.obj = view;
                msg.what = -1;
                owner.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
