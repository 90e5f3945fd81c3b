/*
 * Presenter for one private conversation: once loading starts it listens for the private-message
 * update event and asks its fragment to refresh only when the event's uid array contains the
 * conversation's uid.
 */
package com.selviren.yoyo.dialogFrag.room.privateChat.content;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;

import java.util.Arrays;

import event.EventListener;
import presenter.BaseFragmentPresenter;

/**
 * Refreshes the conversation when a private message from or to its user is added.
 */
public class PrivateChatDialogFragPresenter extends BaseFragmentPresenter<PrivateChatDialogFragment, BaseRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("update_private_chat_msg_ok", new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                // Data that is not a String array is ignored; an array such as {"a", "b"}
                // refreshes the conversation whose uid is a or b.
                if (data instanceof String[] && Arrays.asList((String[]) data).contains(fragment().getChatUid())) {
                    fragment().refresh();
                }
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
