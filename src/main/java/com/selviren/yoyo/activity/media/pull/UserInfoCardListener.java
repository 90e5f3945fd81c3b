/*
 * Opens the user info card for a RoomUserRecord carried by an event. Null or other data is
 * ignored, and showRoomCard itself skips guests.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import event.EventListener;

class UserInfoCardListener implements EventListener {

    final MediaRoomActPresenter presenter;

    UserInfoCardListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        if (data != null && data instanceof RoomUserRecord) {
            presenter.showRoomCard((RoomUserRecord) data);
        }
        return true;
    }
}
