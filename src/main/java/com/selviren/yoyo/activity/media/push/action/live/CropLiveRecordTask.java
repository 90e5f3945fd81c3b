/*
 * Runnable posted to the service's main-thread handler; when run, it publishes the parsed room
 * record on the EventBus under the crop-live event, so subscribers receive it on the main thread.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.record.server.room.RoomCronInfoServerRecord;

import event.EventBus;

class CropLiveRecordTask implements Runnable {
    final MediaPushCropIntentService service;
    final RoomCronInfoServerRecord record;

    CropLiveRecordTask(MediaPushCropIntentService service, RoomCronInfoServerRecord record) {
        this.service = service;
        this.record = record;
    }

    @Override
    public void run() {
        EventBus.getInstance().post("call_server_method_post_crop_live", record);
    }
}
