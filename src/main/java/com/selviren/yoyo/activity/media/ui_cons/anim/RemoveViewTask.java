/*
 * Runnable that detaches a banner view from its parent, clears the owner's current message, then
 * shows the next queued message if the queue has one.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

import android.view.View;
import android.view.ViewGroup;

/**
 * 移除View，队列不为空时显示下一条消息
 */
class RemoveViewTask implements Runnable {
    final TextBannerManager owner;
    final View view;

    RemoveViewTask(TextBannerManager owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // A view that is already detached has a null parent, so it is skipped.
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
        owner.currentMessage = null;
        if (owner.messageQueue != null && !owner.messageQueue.isEmpty()) {
            owner.showMessage(owner.messageQueue.poll());
        }
    }
}
