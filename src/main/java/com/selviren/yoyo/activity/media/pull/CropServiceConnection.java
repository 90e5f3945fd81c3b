/*
 * Receives the bound crop service for the presenter: the binder is cast to MediaPushBinder, its
 * service is stored in the presenter's cropService, and a refresh is scheduled against the
 * activity.
 */
package com.selviren.yoyo.activity.media.pull;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviren.yoyo.activity.media.push.action.live.MediaPushBinder;

class CropServiceConnection implements ServiceConnection {

    final MediaRoomActPresenter presenter;

    CropServiceConnection(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing, so cropService keeps its last value after the service goes away.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder mService) {
        MediaPushBinder binder = (MediaPushBinder) mService;
        presenter.cropService = binder.getService();
        presenter.cropService.scheduleRefresh(presenter.getActivity());
    }
}
