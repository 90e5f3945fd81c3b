package com.selviren.yoyo.fragment.room.giftLayer;

import android.widget.HorizontalScrollView;

import java.util.TimerTask;

/**
 * flash中滑动文本控件
 */
class GiftScrollTask extends TimerTask {
    final GiftFlashListener parent;

    final HorizontalScrollView view;
    GiftScrollTask(GiftFlashListener parent, HorizontalScrollView view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        // HorizontalScrollView clamps scrolling at the end of the text, so later ticks have no
        // effect. The timer's thread hands each step to the view's thread.
        view.post(new ScrollStepTask(view, 2));
    }
}
