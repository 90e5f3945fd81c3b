/*
 * An event listener that has the presenter reinitialize chat and then makes the video fragment
 * refresh its play state. It ignores the event name and payload.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class RoomResetListener implements EventListener {
    final  MediaRoomActPresenter helper;

    RoomResetListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        this.helper.initChat();
        this.helper.getActivity().getVideoFragment().updatePlayState();
        return true;
    }
}
