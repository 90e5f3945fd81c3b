/*
 * Starts a follow request from an event. String data names the user to follow, and null data
 * leaves uid null, so followSinger falls back to the current singer.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class RoomFollowStartListener implements EventListener {

    final MediaRoomActPresenter presenter;

    RoomFollowStartListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        String uid = null;
        if (data != null) {
            uid = (String) data;
        }
        presenter.followSinger(uid);
        return true;
    }
}
