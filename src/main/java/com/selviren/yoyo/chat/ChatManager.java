/*
 * Keeps one process-wide chat connection. getInstance lazily creates the single manager, and
 * connect opens a ChatClient on the chat server URL and path. The other calls turn their arguments
 * into route requests on that client. Every request method checks the client first; if connect has
 * not run, or disconnect has cleared it, the method only logs an error and its callback is never
 * invoked. After disconnect, connect can build a fresh client.
 */
package com.selviren.yoyo.chat;

import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.utils.AppPaths;

public class ChatManager {

    private static ChatManager instance;

    private static String logTag = "ChatManage";
    private ChatClient client;

    public static ChatManager getInstance() {
        if (instance == null)
            instance = new ChatManager();
        return instance;
    }

    public void connect(final ChatListener listener) {
        // A second connect keeps the existing client and ignores the new listener, so call
        // disconnect first to switch listeners.
        if (client == null) {
            client = new ChatClient(CommonModel.getInstance().getServerChatUrl(), AppPaths.CHAT_PATH, listener);
        } else {
            LogUtil.error(logTag, "client is connected already");
        }
    }

    public void addMessageListener(String name, ResponseCallback cb) {
        if (client == null) {
            LogUtil.error(logTag, "client is not connected yet when addMessageListener");
        } else {
            // Registers cb on the current client for pushed messages under name.
            client.notify(name, cb);
        }
    }

    public void login(String cid, String roomId, ResponseCallback cb) {
        if (client == null) {
            LogUtil.error(logTag, "client is not connected yet when login");
        } else {
            // The enter request carries cid and roomId as key/value pairs after the route string.
            ChatParamHandler enterRoom = new ChatParamHandler("connector.roomHandler.enter", "cid", cid, "roomId", roomId);
            client.request(enterRoom, cb);
        }
    }

    public void sendMessage(String msg, String to, String secret, ResponseCallback cb) {
        // When not connected, or when public chat is not allowed and the message is not private, the
        // message is dropped and cb is never called.
        if (client == null || !isConnected()) {
            LogUtil.error(logTag, "client is not connected yet when sendMessage");
        } else {
            // secret must be a numeric string, or Integer.parseInt throws NumberFormatException.
            // Example: "2" always sends privately and includes the secret field, while "1" sends
            // publicly without that field, and only when the room allows public chat.
            if(RoomModel.getInstance().isAllowPublicChat() || Integer.parseInt(secret) == 2){
                if (Integer.parseInt(secret) == 2) {
                    ChatParamHandler sendPri = new ChatParamHandler("chat.chatHandler.send", "content", msg, "to", to, "secret", secret);
                    client.request(sendPri, cb);
                } else {
                    ChatParamHandler sendPub = new ChatParamHandler("chat.chatHandler.send", "content", msg, "to", to);
                    client.request(sendPub, cb);
                }
            }
        }

    }

    public void disconnect() {
        if (client != null) {
            client.disconnect();
        }
        // client is cleared even when it was already null, so isConnected then reports false and a
        // later connect can create a new client.
        client = null;
    }

    public void leaveRoom(String rid, ResponseCallback cb) {
        if (client == null) {
            LogUtil.error(logTag, "client is not connected yet when leaveRoom");
        } else {
            ChatParamHandler leave = new ChatParamHandler("chat.roomHandler.leave", "rid", rid);
            client.request(leave, cb);
        }
    }

    public boolean isConnected() {
        if(client != null){
            return client.isConnected();
        }else {
            return  false;
        }
    }
}
