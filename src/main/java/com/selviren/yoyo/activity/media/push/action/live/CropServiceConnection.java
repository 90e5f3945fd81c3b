/*
 * Completes the crop service binding started by MediaPushPresenter.bindCropService by storing the
 * service on the presenter and scheduling its refresh.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class CropServiceConnection implements ServiceConnection {
    final MediaPushPresenter presenter;

    CropServiceConnection(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast only holds when the service returns a MediaPushBinder from the same process.
        // The stored cropService is what unbindCropService later uses to cancel the refresh.
        MediaPushBinder binder = (MediaPushBinder) iBinder;
        presenter.cropService = binder.getService();
        presenter.cropService.scheduleRefresh(presenter.getActivity());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
