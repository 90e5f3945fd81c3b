/*
 * On each run, a timer task posts empty message 1216 to the fragment's handler, which advances the
 * ad banner on the handler's thread.
 */
package com.selviren.yoyo.fragment.main.home;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

    final HomeFragment fragment;

    BannerTimerTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageHandler.sendEmptyMessage(1216);
    }
}
