/*
 * Passes each chat message event from the server to the full-screen info fragment's addMessage.
 * Clicks and server replies are not handled here.
 */
package com.selviren.yoyo.fragment.room.info.fullScreen;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.chat.ChatMessageRecord;

import event.EventListener;
import presenter.BasePresenter2;

/**
 * Hands each chat message of the room to the full-screen overlay.
 */
public class RoomPresenter extends BasePresenter2<RoomFullScreenInfoFragment, RoomFullScreenInfoFragRecord> {

    @Override
    public void loadDatas() {
        // The event data is cast to ChatMessageRecord, so any other payload sent under this event
        // name throws a ClassCastException.
        mapEvent("get_chat_message_from_server", new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                fragment.addMessage((ChatMessageRecord) data);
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
