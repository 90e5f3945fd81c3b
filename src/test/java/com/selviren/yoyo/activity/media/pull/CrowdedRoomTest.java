/*
 * Tests entry to a room whose audience passes the start config's limit. The same crowded room is
 * entered three times. A guest is asked to log in, and the action button opens the login screen.
 * An ordinary user is pointed to VIP, and the button opens the shop. A VIP joins the chat room,
 * and the overlay is gone after two seconds of idle looper time.
 */
package com.selviren.yoyo.activity.media.pull;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.login.LoginActivity;
import com.selviren.yoyo.activity.shop.ShopActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rooms fuller than the start config's roomNumLimit (100, 200) let in only some (full ones: SwitchRoomTest). */
public class CrowdedRoomTest extends RoomTestBase {

    private static String message(MediaRoomActivity room) {
        return ((TextView) room.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aCrowdedRoomAsksGuestsToLogInAndOthersForVip() throws Exception {
        // 150 users lie between the two limits, so room 20003 counts as crowded but not full.
        crowd("20003", 150);
        MediaRoomActivity room = enter("20003");
        assertEquals("请登陆后观看", message(room));
        room.findViewById(R.id.action).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // The tester's uid 10001 must not be in the chat room while the guest only views the
        // prompt.
        assertFalse(server.chat().usersInRoom("20003").contains("10001"));
        // Each visit destroys its room so the next enter builds a fresh screen.
        destroy(room);

        login("tester", "123456");
        room = enter("20003");
        assertTrue(message(room), message(room).contains("开通VIP可使用"));
        room.findViewById(R.id.action).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        destroy(room);

        // The server's vip value is changed, and logging in again brings it to the app before the
        // next entry.
        server.state().user("10001").vip = "141001";
        login("tester", "123456");
        MediaRoomActivity vip = enter("20003");
        assertTrue(message(vip).contains("已使用VIP特权进入房间"));
        await(() -> server.chat().usersInRoom("20003").contains("10001"));
        // Advances the main looper by two seconds of fake time so that delayed work, such as
        // hiding the overlay, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, vip.findViewById(R.id.overlay).getVisibility());
    }
}
