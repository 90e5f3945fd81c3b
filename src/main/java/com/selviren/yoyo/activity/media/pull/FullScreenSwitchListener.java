/*
 * Switches the activity in or out of full screen from an event. Only a Boolean true turns it on;
 * null or any other type of data turns it off.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class FullScreenSwitchListener implements EventListener {

    final MediaRoomActPresenter presenter;

    FullScreenSwitchListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        boolean full = false;
        if (data != null && data instanceof Boolean) {
            full = (boolean) data;
        }
        presenter.getActivity().setFullScreen(full);
        return true;
    }
}
