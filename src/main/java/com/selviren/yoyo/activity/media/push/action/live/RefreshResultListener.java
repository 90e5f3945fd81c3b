package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.baselib.server.ServerBinderData;

import event.EventListener;

/**
 * Only successful replies (errorCode 0) are parsed, on the service executor, which keeps parsing
 * off the calling thread and in order. Returns true for every event.
 */
class RefreshResultListener implements EventListener {
    final MediaPushCropIntentService service;

    RefreshResultListener(MediaPushCropIntentService service) {
        this.service = service;
    }

    @Override
    public boolean onEvent(String event, Object data) {
        if (data != null && data instanceof ServerBinderData) {
            ServerBinderData result = (ServerBinderData) data;
            if (result.errorCode == 0) {
                service.executor.execute(new RoomInfoDispatchTask(this, data));
            }
        }
        return true;
    }
}
