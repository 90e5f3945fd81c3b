/*
 * Forwards each JSON chat response unchanged to the shared ChatMessageParseHandler singleton,
 * which does all the parsing; the listener keeps a reference to its owning ChatConnectionListener.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.chat.ChatMessageParseHandler;
import com.selviren.yoyo.chat.ResponseCallback;

import org.json.JSONObject;

class ChatResponseListener implements ResponseCallback {
    final ChatConnectionListener owner;

    ChatResponseListener(ChatConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {
        ChatMessageParseHandler.getInstance().handleMessage(result);
    }
}
