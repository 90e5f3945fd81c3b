/*
 * Receives session start and stop broadcasts registered in loadDatas. Start begins the heartbeat,
 * starts the activity timer from 0, connects chat and binds the crop service. Stop cancels the
 * heartbeat task and stops the activity timer.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionReceiver extends BroadcastReceiver {
    final MediaPushPresenter presenter;

    SessionReceiver(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if ("MediaController.session.started.success".equals(paramIntent.getAction())) {
            presenter.startHeartbeat();
            presenter.getActivity().startTimer(0L);
            presenter.connectChat();
            presenter.bindCropService();
        } else if ("MediaController.session.stoped.success".equals(paramIntent.getAction())) {
            if (presenter.heartbeatTask != null) {
                presenter.heartbeatTask.cancel();
            }
            // Purge removes the cancelled task but keeps the Timer alive for the next session;
            // chat and the service stay up until releaseResources.
            presenter.timer.purge();
            presenter.getActivity().stopTimer();
        }
    }
}
