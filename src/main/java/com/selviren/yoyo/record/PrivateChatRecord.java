/*
 * Holds one private conversation: its messages in the order they were added, the other user and an
 * unread count.
 */
package com.selviren.yoyo.record;

import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatRecord {
    public List<ChatMessageRecord> list;
    public RoomUserRecord user;
    public int unreadNum;

    public PrivateChatRecord() {
        list = new ArrayList<ChatMessageRecord>();
        unreadNum = 0;
    }

    public void addOneMsg(ChatMessageRecord msg) {
        list.add(msg);
        // Each added message counts as unread.
        unreadNum += 1;
    }

    public ChatMessageRecord getLastMsg() {
        // Returns null when there are no messages, otherwise the most recently added one.
        return (list.size() > 0) ? list.get(list.size() - 1) : null;
    }
}
