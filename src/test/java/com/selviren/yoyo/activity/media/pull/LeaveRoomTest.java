/*
 * Checks that leaving a watched room undoes what entering it did. After the exit button finishes
 * the activity and it is destroyed, the room model has no singer, the chat manager is
 * disconnected, the test server no longer lists user 10001 in the room's chat, and the bound
 * service connection is gone.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.model.RoomModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaveRoomTest extends RoomTestBase {

    @Test
    public void closingTheRoomLeavesItsChatAndForgetsTheRoom() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        await(() -> server.chat().usersInRoom("20002").contains("10001"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        room.findViewById(R.id.main_ui_exit).performClick();
        assertTrue(room.isFinishing());
        destroy(room);
        assertNull(RoomModel.getInstance().getSingerUid());
        assertFalse(ChatManager.getInstance().isConnected());
        // This is awaited rather than asserted because the server notices the disconnect on its
        // own thread, after the client-side checks above already hold.
        await(() -> !server.chat().usersInRoom("20002").contains("10001"));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // Entering 20003 does not wait for the chat join, so the back button is tested on a room
        // that is still starting up.
        MediaRoomActivity half = enter("20003");
        half.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(half.isFinishing());
    }
}
