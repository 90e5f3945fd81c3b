package com.selviren.yoyo.chat;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

/**
 * Room chat tests: the app in a room, and other users' clients (ChatPeer) in the same room.
 */
public abstract class RoomChatTestBase extends RoomTestBase {
    private final List<ChatPeer> peers = new ArrayList<>();

    /** Logs in as tester, enters roomId and waits until the room's chat has let the app in. */
    protected MediaRoomActivity enterChat(String roomId) throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter(roomId);
        await(() -> ChatManager.getInstance().isConnected() && server.chat().usersInRoom(roomId).contains("10001"));
        return room;
    }

    protected ChatPeer peer(String uid, String roomId) throws Exception {
        ChatPeer peer = new ChatPeer(server, uid, roomId);
        peers.add(peer);
        return peer;
    }

    /** The texts of a chat list: the half-screen list (R.id.chat_message_list) or the full-screen one. */
    protected static List<String> lines(MediaRoomActivity room, int listId) {
        ListView list = room.findViewById(listId);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ChatMessageRecord line = (ChatMessageRecord) list.getAdapter().getItem(i);
            lines.add((line.getHeader() == null ? "" : line.getHeader().toString()) + line.getContent());
        }
        return lines;
    }

    /** True when both chat lists of the room hold a line containing text. */
    protected static boolean shown(MediaRoomActivity room, String text) {
        return String.valueOf(lines(room, R.id.chat_message_list)).contains(text)
                && String.valueOf(lines(room, R.id.main_ui_chat_list)).contains(text);
    }

    /** True when a text view under the room's view containerId shows text. */
    protected static boolean banner(MediaRoomActivity room, int containerId, String text) {
        return holds(room.findViewById(containerId), text);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    protected static DialogFragment dialog(MediaRoomActivity room, String tag) {
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps a view of the room and returns the dialog it opens under tag. */
    protected static DialogFragment open(MediaRoomActivity room, int viewId, String tag) throws Exception {
        room.findViewById(viewId).performClick();
        await(() -> dialog(room, tag) != null && dialog(room, tag).getDialog() != null);
        return dialog(room, tag);
    }

    /** Types text into a dialog's send bar and taps its send button. */
    protected static void send(DialogFragment dialog, String text) {
        ((TextView) dialog.getDialog().findViewById(R.id.edittext)).setText(text);
        dialog.getDialog().findViewById(R.id.send).performClick();
    }

    @After
    public void closePeers() {
        for (ChatPeer peer : peers) {
            peer.close();
        }
    }
}
