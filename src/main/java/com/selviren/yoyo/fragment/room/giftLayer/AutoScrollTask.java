/*
 * Timer task that scrolls the fragment's message strip 2 px per run until its end is visible, then
 * counts dwell time, and once that reaches displayDuration asks the handler to fade the strip out
 * and stops the fragment's scroll task.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final GiftLayerFragment fragment;

    AutoScrollTask(GiftLayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The visible right edge is scrollX plus width minus both paddings; while it is short of
        // the message view's width, part of the text is still hidden.
        if ((fragment.scrollView.getScrollX() + fragment.scrollView.getWidth()
                - fragment.scrollView.getPaddingLeft() - fragment.scrollView
                .getPaddingRight()) < fragment.messageView.getWidth()) {
            // The timer's thread hands the step to the view's thread.
            fragment.scrollView.post(new ScrollStepTask(fragment.scrollView, 2));
        } else {
            // 已滚动到末尾, 累计停留时间
            fragment.scrollX = fragment.scrollX + 50;
            // fragment.scrollX grows by 50 per run here, so with a displayDuration of 3000 the
            // strip stays 60 runs after reaching its end.
            if (fragment.scrollX >= GiftLayerFragment.displayDuration) {
                // Message 4 makes GiftLayerHandler fade the strip out, and the strip is hidden
                // when that animation ends.
                fragment.handler.sendEmptyMessage(4);
                fragment.scrollTask.cancel();
                fragment.timer.purge();
            }
        }
    }
}
