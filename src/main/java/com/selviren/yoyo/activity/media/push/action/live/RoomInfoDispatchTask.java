/*
 * Executor task that feeds a reply's response body to parseRoomInfo; the cast holds because
 * RefreshResultListener only submits ServerBinderData.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.baselib.server.ServerBinderData;

class RoomInfoDispatchTask implements Runnable {
    final RefreshResultListener listener;
    final Object data;

    RoomInfoDispatchTask(RefreshResultListener listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        listener.service.parseRoomInfo(((ServerBinderData) data).responseData);
    }
}
