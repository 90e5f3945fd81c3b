package com.selviren.yoyo.fragment.room.giftLayer;

import android.widget.HorizontalScrollView;

/**
 * One scroll step that a timer task posts, so the view is scrolled on its own thread.
 */
class ScrollStepTask implements Runnable {

    final HorizontalScrollView view;
    final int step;

    ScrollStepTask(HorizontalScrollView view, int step) {
        this.view = view;
        this.step = step;
    }

    @Override
    public void run() {
        view.scrollBy(step, 0);
    }
}
