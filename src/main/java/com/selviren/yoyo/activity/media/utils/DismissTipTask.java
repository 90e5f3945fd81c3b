/*
 * Posted by BubbleTip to close its popup unless the activity is finishing or the popup is hidden,
 * then clears popupWindow either way.
 */
package com.selviren.yoyo.activity.media.utils;

class DismissTipTask implements Runnable {
    final BubbleTip tip;

    DismissTipTask(BubbleTip tip) {
        this.tip = tip;
    }

    @Override
    public void run() {
        if (!tip.activity.isFinishing() &&
                tip.popupWindow.isShowing()) {
            tip.popupWindow.dismiss();
        }

        tip.popupWindow = null;
    }
}
