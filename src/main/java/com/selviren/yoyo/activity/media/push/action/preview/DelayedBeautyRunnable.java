/*
 * Posted by PreViewFragment.onResume to run 500 ms later; running it sends a flash-on message
 * through CameraMessageHandler.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import com.selviren.yoyo.activity.media.push.controller.CameraMessageHandler;

class DelayedBeautyRunnable implements Runnable {

    final PreViewFragment fragment;

    DelayedBeautyRunnable(PreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CameraMessageHandler.sendFlash(true);
    }

}
