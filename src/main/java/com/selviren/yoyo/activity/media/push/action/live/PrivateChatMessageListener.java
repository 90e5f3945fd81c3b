/*
 * Forwards private chat messages from the bus to dispatchPrivateMessage, casting the payload to
 * ChatMessageRecord, which fails on any other type.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.chat.ChatMessageRecord;

import event.EventListener;

class PrivateChatMessageListener implements EventListener {
    final MediaPushPresenter presenter;

    PrivateChatMessageListener(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String paramString, Object paramObject) {
        presenter.dispatchPrivateMessage((ChatMessageRecord) paramObject);
        return true;
    }
}
