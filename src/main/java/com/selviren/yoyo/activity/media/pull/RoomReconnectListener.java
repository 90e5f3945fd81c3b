/*
 * An event listener that rebuilds the room session when its payload is an Integer. It disconnects
 * chat, stops the video fragment's playback, and then asks the presenter to request the room info
 * again.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.chat.ChatManager;

import event.EventListener;

class RoomReconnectListener implements EventListener {
    final  MediaRoomActPresenter helper;

    RoomReconnectListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        // Any other payload, including null, is ignored, and the Integer's value is never read.
        if (obj != null && (obj instanceof Integer)) {
            ChatManager.getInstance().disconnect();
            this.helper.getActivity().getVideoFragment().stopVideo();
            this.helper.requestRoomInfo();
        }
        return true;
    }
}
