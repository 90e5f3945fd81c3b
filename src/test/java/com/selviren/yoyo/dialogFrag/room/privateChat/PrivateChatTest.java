/*
 * Tests private chat in a media room, driven through the RoomChatTestBase fixture: the app enters
 * room 20002 as user 10001, and ChatPeer clients join the same room as other users. The first test
 * follows the unread state: the bottom bar and main hint stay visible while a private line is
 * unread and go once it is read. It also checks that a reply reaches only its addressee, with
 * secret 2. The second test checks that a user without the raised experience is refused.
 * openConversation opens one conversation from the private list, and messages reads back what that
 * conversation shows.
 */
package com.selviren.yoyo.dialogFrag.room.privateChat;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.chat.ChatPeer;
import com.selviren.yoyo.chat.RoomChatTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrivateChatTest extends RoomChatTestBase {

    @Test
    public void aPrivateLineGoesOnlyToItsAddresseeAndCountsUnreadUntilOpened() throws Exception {
        // Only this test raises 10001's experience on the server, and it must happen before
        // enterChat; the second test, without it, gets the refusal toast instead.
        server.state().user("10001").userExp = 20000;
        MediaRoomActivity room = enterChat("20002");
        // Both peers join room 20002, the second under the room's own uid, so the test can tell a
        // private line from one that leaks to someone else in the room.
        ChatPeer newbie = peer("10002", "20002");
        ChatPeer singer = peer("20002", "20002");
        // The singer's welcome waits unread; reading it clears the badges.
        assertEquals(View.VISIBLE, room.findViewById(R.id.chat_bottom_bar).getVisibility());
        // Opening the waiting welcome conversation marks it read, which hides both the bar and the
        // hint checked next.
        DialogFragment welcome = openConversation(room, "小鹿");
        assertEquals(View.GONE, room.findViewById(R.id.chat_bottom_bar).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.main_ui_hint).getVisibility());
        welcome.dismiss();

        // Sent with the local uid as second argument and true as third, unlike the public line in
        // PublicChatTest, which passes an empty string and false.
        newbie.say("悄悄话", "10001", true);
        // The line arrives asynchronously, so the bar's return is awaited rather than asserted at
        // once.
        await(() -> room.findViewById(R.id.chat_bottom_bar).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.main_ui_hint).getVisibility());
        DialogFragment conversation = openConversation(room, "新来的");
        assertTrue(messages(conversation).contains("悄悄话"));
        send(conversation, "收到");
        await(() -> messages(conversation).contains("收到"));
        // Exactly one chat push must reach the newbie: the reply, and not an echo of his own line.
        await(() -> newbie.pushed("chat").size() == 1);
        assertEquals("收到", newbie.pushed("chat").get(0).getString("content"));
        assertEquals(2, newbie.pushed("chat").get(0).getInt("secret"));
        // The singer is in the same room yet gets nothing, so the reply went only to its
        // addressee.
        assertTrue(singer.pushed("chat").isEmpty());
        // Reading the conversation cleared the unread count, so the bar stays hidden after the
        // reply.
        assertEquals(View.GONE, room.findViewById(R.id.chat_bottom_bar).getVisibility());
    }

    @Test
    public void belowWealthLevelThreeNoPrivateLineGoes() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        ChatPeer singer = peer("20002", "20002");
        send(openConversation(room, "小鹿"), "你好");
        assertEquals("3富以上才能私聊", ShadowToast.getTextOfLatestToast());
        // The toast comes at once, but a line sent anyway would reach the peer later; the pause
        // gives it time before checking that nothing came.
        Thread.sleep(500);
        assertTrue(singer.pushed("chat").isEmpty());
    }

    /** Opens the private list from the half-screen bar and taps the row of alias. */
    private DialogFragment openConversation(MediaRoomActivity room, String alias) throws Exception {
        DialogFragment list = open(room, R.id.chat_bottom_private_chat, "private_chat");
        ListView rows = list.getDialog().findViewById(R.id.private_chat_list);
        // Rows fill in asynchronously, so the loop below must wait until at least one exists.
        await(() -> rows.getChildCount() > 0);
        // No break: every row whose name matches is clicked. If none matches, the await below
        // times out instead of failing here.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (alias.equals(((TextView) rows.getChildAt(i).findViewById(R.id.user_name)).getText().toString())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        // The fragment is found before its Dialog is created, so both must be non-null before
        // callers use getDialog().
        await(() -> dialog(room, "privateChatDialog") != null && dialog(room, "privateChatDialog").getDialog() != null);
        // Closes the list so that only the conversation dialog is left open.
        list.dismiss();
        return dialog(room, "privateChatDialog");
    }

    /**
     * Joins each record's content with a newline, e.g. records "a" and "b" give "a\nb\n", so
     * callers test for a line with contains.
     */
    private static String messages(DialogFragment conversation) {
        ListView list = conversation.getDialog().findViewById(R.id.private_chat_messages);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(((ChatMessageRecord) list.getAdapter().getItem(i)).getContent()).append('\n');
        }
        return text.toString();
    }
}
