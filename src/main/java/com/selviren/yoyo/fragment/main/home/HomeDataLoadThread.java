/*
 * Runs fragment.startBackgroundLoad on its own thread. Any Exception it throws is caught and
 * dropped, so the thread simply ends.
 */
package com.selviren.yoyo.fragment.main.home;

class HomeDataLoadThread extends Thread {

    final HomeFragment fragment;

    HomeDataLoadThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.startBackgroundLoad();
        } catch (Exception e) {
        }
    }
}
