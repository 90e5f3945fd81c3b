/*
 * Toggles the chat bottom bar on unread-message updates, ignoring the event data and reading the
 * count from RoomModel instead: a count of 3 shows the bar, and 0 hides it.
 */
package com.selviren.yoyo.fragment.room.chat;

import com.selviren.yoyo.model.RoomModel;

import event.EventListener;

class UnreadMessageListener implements EventListener {
    final ChatMainPresenter presenter;

    UnreadMessageListener(ChatMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String event, Object data) {
        int unreadCount = RoomModel.getInstance().getUnreadMsg();
        presenter.getFragment().setBottomBarVisible(unreadCount > 0);
        return true;
    }
}
