/*
 * Takes incoming chat-message events, casts non-null data to ChatMessageRecord and appends it to
 * the presenter's fragment.
 */
package com.selviren.yoyo.fragment.room.chat;

import com.selviren.yoyo.chat.ChatMessageRecord;

import event.EventListener;

class ChatMessageListener implements EventListener {
    final ChatMainPresenter presenter;

    ChatMessageListener(ChatMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String event, Object data) {
        if (data != null) {
            ChatMessageRecord record = (ChatMessageRecord) data;
            presenter.getFragment().appendMessage(record);
        }
        // Returns true even when data is null and nothing is appended.
        return true;
    }
}
