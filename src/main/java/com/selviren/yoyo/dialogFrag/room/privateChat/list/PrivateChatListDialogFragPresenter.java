/*
 * Keeps the private chat list dialog up to date. loadDatas subscribes to the event raised when a
 * private message is stored, and each such event makes the fragment reload its rows from the room
 * model. Clicks and server replies are ignored because this list calls no server.
 */
package com.selviren.yoyo.dialogFrag.room.privateChat.list;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;

import event.EventListener;
import presenter.BaseFragmentPresenter;

/**
 * Refreshes the conversation list whenever a private message is added.
 */
public class PrivateChatListDialogFragPresenter extends BaseFragmentPresenter<PrivateChatListDialogFragment, BaseRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        // Each event triggers a full reload through refresh, so a burst of messages causes one
        // complete rebuild per message.
        mapEvent("update_private_chat_msg_ok", new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                fragment().refresh();
                return true;
            }
        });
    }

    @Override
    protected void onClick(View view, Object data) {
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
    }
}
