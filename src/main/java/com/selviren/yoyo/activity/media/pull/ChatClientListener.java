/*
 * Reacts to the chat connection that the presenter's initChat opens. Once connected, it registers
 * a handler for server messages and logs into the room chat with the current user's cid and the
 * activity's room tag; close, kick and failure are ignored.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.chat.ChatListener;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.model.RoomModel;

import org.json.JSONObject;

class ChatClientListener implements ChatListener {

    final MediaRoomActPresenter presenter;

    ChatClientListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnected(JSONObject response) {
        LogUtil.error("chatClient", "chatClient connect success");
        ChatManager.getInstance().addMessageListener("onServer", new PullChatRelay(this));

        // onServerCallback sets the room tag from the room id before it calls initChat, so the tag
        // is filled by the time this runs.
        ChatManager.getInstance().login(RoomModel.getInstance().getUserInfo().cid,
                presenter.getActivity().getRoomTag(), new PullChatRelayAlt(this));
    }


    @Override
    public void onClosed() {
    }

    @Override
    public void onKicked() {
    }

    @Override
    public void onFailed() {
    }
}
