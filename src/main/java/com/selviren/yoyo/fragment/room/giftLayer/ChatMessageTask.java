/*
 * Runs on the main thread and forwards a payload to the presenter's onChatMessage only when the
 * event is get_chat_message_from_server and the payload is a ChatMessageRecord.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.selviren.yoyo.chat.ChatMessageRecord;

class ChatMessageTask implements Runnable {

    final ChatMessageEventListener listener;
    final String event;
    final Object data;

    ChatMessageTask(ChatMessageEventListener listener, String event, Object data) {
        this.listener = listener;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        // Any other event name or payload type is dropped without notice.
        if ("get_chat_message_from_server".equals(event) && data != null) {
            if (data instanceof ChatMessageRecord) {
                listener.host.onChatMessage(((ChatMessageRecord)data));
            }
        }
    }
}
