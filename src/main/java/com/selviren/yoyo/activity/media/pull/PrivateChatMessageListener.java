/*
 * Passes each private chat record from the bus to the presenter's addPrivateMessage, which stores
 * it and posts both uids. The data is cast to ChatMessageRecord without a check.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.chat.ChatMessageRecord;

import event.EventListener;

class PrivateChatMessageListener implements EventListener {

    final MediaRoomActPresenter presenter;

    PrivateChatMessageListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        presenter.addPrivateMessage((ChatMessageRecord) data);
        return true;
    }
}
