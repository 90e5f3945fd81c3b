/*
 * Runnable whose run does nothing; it keeps the ShowTextHandler that posts it.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

class EmptyUiTask implements Runnable {

    final ShowTextHandler handler;

    EmptyUiTask(ShowTextHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

    }
}
