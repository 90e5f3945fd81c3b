/*
 * Each run adds one frame's duration to the parser clock and requests a redraw, but only while the
 * view is shown, unpaused and not stopped.
 */
package com.selviren.baselib.view;

class FlashFrameTicker implements Runnable {
    final FlashView view;

    FlashFrameTicker(FlashView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isShown() && !view.isPaused() && !view.isStopped()) {
            view.parser.increaseTotalTime(view.parser.getOneFrameTime());
            view.postInvalidate();
        }
    }
}
