/*
 * Turns the chat server's reply to a message sent by MsgSendPresenter.sendChatMessage into a
 * message for the presenter's handler, so the UI work happens in MsgSendHandler: what 1 for a
 * delivered chat, what 2 for a failure.
 */
package com.selviren.yoyo.fragment.room.msgSend;

import android.os.Message;

import com.selviren.yoyo.chat.ChatMessageParseHandler;
import com.selviren.yoyo.chat.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatSendCallback implements ResponseCallback {
    final MsgSendPresenter presenter;

    ChatSendCallback(MsgSendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Cleared before parsing, so any outcome, including a JSON error, lets the next send
        // through.
        presenter.sending = false;
        try {
            String s = response.getString("s");
            if(s.equals("ok")) {
                JSONObject data = response.getJSONObject("d");
                String t = data.getString("t");
                if(t.equals("chat")) {
                    presenter.handler.sendEmptyMessage(1);
                    // The whole reply, not just "d", goes to the shared chat parser.
                    ChatMessageParseHandler.getInstance().handleMessage(response);
                    return;
                } else if(t.equals("nouser")) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = "对方已离开该房间";
                    presenter.handler.sendMessage(msg);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for a non-"ok" status, an unknown "t" or a JSON error; what 2 with no obj shows
        // the default failure toast.
        presenter.handler.sendEmptyMessage(2);
    }
}
