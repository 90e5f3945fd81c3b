/*
 * Applies layout params computed during an ExpandWidthTask timer run to that task's scroll view,
 * posted so setLayoutParams runs on the view's thread.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.widget.FrameLayout;

class ApplyLayoutParamsTask implements Runnable {

    final ExpandWidthTask task;
    final FrameLayout.LayoutParams params;

    ApplyLayoutParamsTask(ExpandWidthTask task, FrameLayout.LayoutParams params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public void run() {
        task.scrollView.setLayoutParams(params);
    }
}
