/*
 * Requests the room info again after a login succeeds, so the room reloads for the logged-in user.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class LoginOkListener implements EventListener {

    final MediaRoomActPresenter presenter;

    LoginOkListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        presenter.requestRoomInfo();

        return true;
    }
}
