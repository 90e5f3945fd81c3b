/*
 * A response callback with the same behaviour as PullChatRelay: each JSON response goes to the
 * ChatMessageParseHandler singleton, and the ChatClientListener from construction is kept.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.chat.ChatMessageParseHandler;
import com.selviren.yoyo.chat.ResponseCallback;

import org.json.JSONObject;

class PullChatRelayAlt implements ResponseCallback {
    final ChatClientListener chatController;

    PullChatRelayAlt(ChatClientListener chatClientListener) {
        this.chatController = chatClientListener;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        ChatMessageParseHandler.getInstance().handleMessage(jSONObject);
    }
}
