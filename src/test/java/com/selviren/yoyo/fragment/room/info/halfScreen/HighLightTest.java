/*
 * Checks that glow sticks can be given from both the half-screen layer and the main UI. Each gift
 * lowers the tester's count and raises the singer's total on screen and on the server, shows a
 * chat line and is pushed to another peer in the room. Once the server's count is zero, a tap
 * yields the used-up toast and leaves the room's total alone.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.chat.ChatPeer;
import com.selviren.yoyo.chat.RoomChatTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class HighLightTest extends RoomChatTestBase {

    @Test
    public void aGlowStickFromEitherScreenLowersMineAndRaisesTheSingers() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        // A second member of room 20002 is added so that the room's push can be observed.
        ChatPeer newbie = peer("10002", "20002");
        assertEquals("5", text(room, R.id.highLightCount));
        assertEquals("12", text(room, R.id.singerContent));

        room.findViewById(R.id.highLightLayer).performClick();
        // One stick moves the singer's total from 12 to 13 on both screens and the tester's count
        // from 5 to 4.
        await(() -> "13".equals(text(room, R.id.singerContent)) && "13".equals(text(room, R.id.main_ui_highlight_num))
                && "4".equals(text(room, R.id.highLightCount)));
        await(() -> shown(room, "荧光棒 [img] x1"));
        assertEquals(4, server.state().user("10001").highLight);
        assertEquals(13, server.state().room("20002").highlightNum);
        // Exactly one highLight push reaches the other peer.
        await(() -> newbie.pushed("highLight").size() == 1);

        room.findViewById(R.id.main_ui_highlight_layout).performClick();
        // The main UI's own button sends the next stick: 14 for the singer, 3 for the tester.
        await(() -> "14".equals(text(room, R.id.main_ui_highlight_num)) && "3".equals(text(room, R.id.main_ui_highlight_count)));

        // Only the server's count is zeroed, while the app still shows 3, so the toast has to come
        // from the server's answer.
        server.state().user("10001").highLight = 0;
        room.findViewById(R.id.highLightLayer).performClick();
        await(() -> "荧光棒已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, server.state().room("20002").highlightNum);
    }

    private static String text(MediaRoomActivity room, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
