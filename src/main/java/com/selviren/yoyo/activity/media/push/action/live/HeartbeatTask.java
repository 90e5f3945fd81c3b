/*
 * A repeating TimerTask that posts the crop start-live report on the presenter's Timer thread;
 * startHeartbeat schedules it and the stop broadcast cancels it.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.baselib.server.paramhandler.PostParamHandler;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final MediaPushPresenter presenter;

    HeartbeatTask(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // A failure of this call reaches onServerFailedCallback, which shows the server message
        // and sends the camera stop.
        presenter.callServer("call_server_method_post_user_crop_start_live", new PostParamHandler());
    }
}
