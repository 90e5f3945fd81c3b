/*
 * Forwards every "onServer" chat message, as its raw JSONObject, to the ChatMessageParseHandler
 * singleton; the stored connection listener is not read here.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.chat.ChatMessageParseHandler;
import com.selviren.yoyo.chat.ResponseCallback;

import org.json.JSONObject;

class ChatResponseListener2 implements ResponseCallback {
    final ChatConnectionListener connectionListener;

    ChatResponseListener2(ChatConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void onResponse(JSONObject paramJSONObject) {
        ChatMessageParseHandler.getInstance().handleMessage(paramJSONObject);
    }
}
