/*
 * Keeps the public chat dialog in step with the room. loadDatas maps the send-success event so
 * that a sent message dismisses the dialog. It also tells the room to hide its full-screen chat
 * view while the dialog is up, and onDestroy dispatches the event that shows it again.
 */
package com.selviren.yoyo.dialogFrag.room.publicChat;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;
import event.EventListener;

public class PublicChatDialogFragPresenter extends BaseFragmentPresenter<PublicChatDialogFragment, BaseRecord> {

    @Override
    protected void onClick(View view, Object tag) {
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData data) {
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("room_chat_send_msg_ok", new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                mFragment.dismiss();
                return true;
            }
        });
        dispatch("room_full_screen_chat_view_visibility", false);
    }

    @Override
    public void onDestroy() {
    	dispatch("room_full_screen_chat_view_visibility", true);
    	super.onDestroy();
    }
    
}
