/*
 * Listener whose overrides only defer to ServerEventListenerBase; the service uses it as the
 * EventBus key when registering for the refresh event and when unregistering.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import event.ServerEventListenerBase;

class ServiceServerListener extends ServerEventListenerBase{
    final MediaPushCropIntentService service;

    ServiceServerListener(MediaPushCropIntentService service) {
        this.service = service;
    }

    @Override
    public int getUniqId() {
        return super.getUniqId();
    }

    @Override
    protected void onExit() {
        super.onExit();
    }
}
