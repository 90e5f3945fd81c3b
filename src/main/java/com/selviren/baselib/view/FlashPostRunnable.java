/*
 * Each run posts the view's tick runnable to the view's handler.
 */
package com.selviren.baselib.view;

class FlashPostRunnable implements Runnable {
    final FlashView view;

    FlashPostRunnable(FlashView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.handler.post(view.tickRunnable);
    }
}
