/*
 * Reacts to the chat connection's lifecycle, with only a successful connect doing work. On connect
 * it registers a listener for "onServer" messages and then logs into the chat with the room
 * record's cid and the room id.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.chat.ChatListener;
import com.selviren.yoyo.chat.ChatManager;

import org.json.JSONObject;

class ChatConnectionListener implements ChatListener {
    final MediaPushPresenter presenter;

    ChatConnectionListener(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onKicked() {
    }

    @Override
    public void onConnected(JSONObject paramJSONObject) {
        LogUtil.info("chatClient", "chatClient connect success");
        // The "onServer" listener is registered before login, so messages arriving right after
        // login already reach ChatMessageParseHandler. getRoomRecord is filled when the room-info
        // reply arrives in the presenter's onServerCallback.
        ChatManager.getInstance().addMessageListener("onServer", new ChatResponseListener2(this));
        ChatManager.getInstance().login(presenter.pushController.getRoomRecord().userInfo.cid, presenter.pushController.getRoomModel().getRoomId(), new ChatResponseListener(this));
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onFailed() {
    }
}
