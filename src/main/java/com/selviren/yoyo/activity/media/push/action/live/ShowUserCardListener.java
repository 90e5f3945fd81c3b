/*
 * Opens the user card when the event carries a RoomUserRecord; null and other payloads are
 * ignored, yet the event is still reported as handled.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import event.EventListener;

class ShowUserCardListener implements EventListener {
    final MediaPushPresenter presenter;

    ShowUserCardListener(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String paramString, Object paramObject) {
        if (paramObject != null && paramObject instanceof RoomUserRecord) {
            presenter.showRoomCard((RoomUserRecord) paramObject);
        }
        return true;
    }
}
