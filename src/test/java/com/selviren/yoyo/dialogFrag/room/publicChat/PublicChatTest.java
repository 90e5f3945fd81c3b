/*
 * Tests public chat in a media room through the RoomChatTestBase fixture. One test checks that a
 * line sent from the public chat dialog reaches a peer client and shows in the room, and that a
 * peer's line shows too. The other walks the send checks one by one: a send that is still pending,
 * a dropped connection, public chat switched off, a ban and the 20-character limit. It then shows
 * that twenty faces from the face panel still go. The server pushes room events via pushToRoom
 * with JSON that push builds, and grid finds the face grid inside the panel.
 */
package com.selviren.yoyo.dialogFrag.room.publicChat;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.chat.ChatPeer;
import com.selviren.yoyo.chat.RoomChatTestBase;

import com.google.gson.JsonObject;
import com.selviren.yoyo.chat.ChatManager;

import org.java_websocket.WebSocket;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PublicChatTest extends RoomChatTestBase {

    @Test
    public void aPublicLineShowsInBothListsOfBothClients() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        ChatPeer newbie = peer("10002", "20002");

        // Opens the dialog tagged "public_chat" from the room's chat tab button.
        DialogFragment chat = open(room, R.id.bottom_chat_tab, "public_chat");
        send(chat, "主播好");
        await(() -> shown(room, "主播好"));
        // Once sent, the dialog closes itself; it is either being removed or already gone.
        assertTrue(chat.isRemoving() || dialog(room, "public_chat") == null);
        await(() -> newbie.pushed("chat").size() == 1);
        assertEquals("主播好", newbie.pushed("chat").get(0).getString("content"));
        assertEquals("10001", newbie.pushed("chat").get(0).getJSONObject("from").getString("a"));

        // An empty target and false make this a public line, which must show in the room like the
        // local one.
        newbie.say("欢迎欢迎", "", false);
        await(() -> shown(room, "欢迎欢迎"));
    }

    @Test
    public void eachCheckStopsTheLineInItsOrder() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        DialogFragment chat = open(room, R.id.bottom_chat_tab, "public_chat");
        ((TextView) chat.getDialog().findViewById(R.id.edittext)).setText("第一句");
        View send = chat.getDialog().findViewById(R.id.send);
        // While the chat server is busy the first line waits for its reply.
        synchronized (server.chat()) {
            // Both clicks happen while the server's chat object is locked, so the second finds the
            // first still unanswered and gets the too-fast toast. The first shows only after the
            // block exits.
            send.performClick();
            send.performClick();
        }
        assertEquals("消息正在发送中,点击不要过快噢!", ShadowToast.getTextOfLatestToast());
        await(() -> shown(room, "第一句"));

        // The earlier send closed the dialog, so it is opened again.
        chat = open(room, R.id.bottom_chat_tab, "public_chat");
        // Closing every server-side socket drops the client; the await below confirms it.
        for (WebSocket connection : server.chat().getConnections()) {
            connection.close();
        }
        await(() -> !ChatManager.getInstance().isConnected());
        // The text is empty, yet the connection toast appears, so the connection check comes
        // before the empty check.
        send(chat, "");
        assertEquals("聊天服务器连接中...", ShadowToast.getTextOfLatestToast());
        // The client reconnects on its own; waiting until 10001 is back in room 20002 keeps later
        // sends from hitting the connection check.
        await(() -> server.chat().usersInRoom("20002").contains("10001"));

        JsonObject me = server.state().publicInfo("10001");
        JsonObject manager = server.state().publicInfo("20002");
        // Bans 10001 and turns public chat off. With both in force, the send below gets the
        // public-chat toast, so that check comes before the ban.
        server.chat().pushToRoom("20002", "disallowChat", push("from", manager, "to", me));
        server.chat().pushToRoom("20002", "allowPublicChat", push("allow", false));
        await(() -> shown(room, "主播关闭了公聊"));
        send(chat, "二");
        assertEquals("主播关闭了公聊", ShadowToast.getTextOfLatestToast());
        server.chat().pushToRoom("20002", "allowPublicChat", push("allow", true));
        await(() -> shown(room, "主播开启了公聊"));
        // Exactly 20 characters, within the limit, so only the ban stops it.
        send(chat, "二十个字二十个字二十个字二十个字二十个字");
        assertEquals("你已被管理员禁止发言", ShadowToast.getTextOfLatestToast());
        server.chat().pushToRoom("20002", "allowChat", push("from", manager, "to", me));
        await(() -> shown(room, "解除禁言"));
        // Twenty-one characters, one over the limit that applies below wealth level 3.
        send(chat, "二十个字二十个字二十个字二十个字二十个字多");
        assertEquals("3富以下聊天最多只能输入20个字", ShadowToast.getTextOfLatestToast());
        send(chat, "");
        assertEquals("发送不能为空", ShadowToast.getTextOfLatestToast());
        // A face from the face panel counts as one: twenty of them go.
        chat.getDialog().findViewById(R.id.icon_face).performClick();
        View panel = chat.getDialog().findViewById(R.id.viewPager);
        await(() -> grid(panel) != null);
        GridView faces = grid(panel);
        // Each click on position 0 inserts the first face as one bracketed token; a null view is
        // enough for the item listener.
        for (int i = 0; i < 20; i++) {
            faces.performItemClick(null, 0, 0);
        }
        String text = ((TextView) chat.getDialog().findViewById(R.id.edittext)).getText().toString();
        // The text matches exactly twenty bracket groups, so it is far longer than 20 characters.
        // It still sends, because each face counts as one.
        assertTrue(text.matches("(\\[[^]]+]){20}"));
        chat.getDialog().findViewById(R.id.send).performClick();
        await(() -> shown(room, text));
    }

    private static GridView grid(View view) {
        // Depth-first: children are searched before the view itself, and the first GridView found
        // wins. A leaf that is not a GridView yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return view instanceof GridView ? (GridView) view : null;
    }

    /**
     * Builds a JsonObject from alternating key and value pairs, e.g. push("allow", false) gives
     * {"allow":false}. Values must be JsonObject or Boolean, or the cast throws. An odd count runs
     * past the array's end.
     */
    private static JsonObject push(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonObject) {
                o.add((String) pairs[i], (JsonObject) v);
            } else {
                o.addProperty((String) pairs[i], (Boolean) v);
            }
        }
        return o;
    }
}
