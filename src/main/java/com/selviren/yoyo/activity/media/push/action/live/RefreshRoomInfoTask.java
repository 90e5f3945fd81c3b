/*
 * Executor task that asks ServerManager for fresh room info with server_show_tip set to "0". The
 * room id is read from RoomModel when the task runs, and the reply comes back under the event name
 * the service registered for.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.RoomModel;

class RefreshRoomInfoTask implements Runnable {
    final MediaPushCropIntentService service;

    RefreshRoomInfoTask(MediaPushCropIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ServerManager
                .getInstance()
                .callServer("call_server_method_refresh_room_info", new PostParamHandler(new String[]{"server_show_tip", "0",
                        "roomId", RoomModel.getInstance().getRoomId()}));
    }
}
