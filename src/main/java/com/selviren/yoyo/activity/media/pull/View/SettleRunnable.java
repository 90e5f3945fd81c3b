/*
 * One step of DragView's settle loop. It moves the view down or up according to its direction and
 * does nothing when the direction is DONE, which ends the loop.
 */
package com.selviren.yoyo.activity.media.pull.View;

class SettleRunnable implements Runnable {
    final DragView dragView;

    SettleRunnable(DragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void run() {
        if (this.dragView.orientation == DragView.Orientation.DOWN) {
            this.dragView.snapDown();
        } else if (this.dragView.orientation == DragView.Orientation.UP) {
            this.dragView.snapUp();
        }
    }
}
