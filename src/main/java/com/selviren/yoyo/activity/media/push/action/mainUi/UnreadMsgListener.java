/*
 * On update_private_chat_msg_ok, shows the fragment's hint when RoomModel reports more than zero
 * unread messages and hides it otherwise; the event's own data is ignored.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import com.selviren.yoyo.model.RoomModel;

import event.EventListener;

class UnreadMsgListener implements EventListener {

    final MainUiController owner;

    UnreadMsgListener(MainUiController controller) {
        this.owner = controller;
    }

    @Override
    public boolean onEvent(String event, Object data) {
        owner.getFragment().setHintVisible(RoomModel.getInstance().getUnreadMsg() > 0);
        return true;
    }

}
