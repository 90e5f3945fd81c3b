/*
 * Exercises the dialog that a limited room shows before it plays. enterLimited opens the room
 * through RoomTestBase and waits for the fragment tagged limit_room_dialog, and limitDialog and
 * tip read that fragment and the tip line in its dialog. Between clicks the tests change the test
 * server's state, such as a user's coins or a room's admitted set, so that one open dialog goes
 * from refusal to admission.
 */
package com.selviren.yoyo.activity.media.pull;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.dialogFrag.room.charge.ChargeRoomDialogFragment;
import com.selviren.yoyo.dialogFrag.room.password.PasswordDialogFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paid rooms (type 1) and password rooms (type 2) ask before they play. */
public class LimitedRoomTest extends RoomTestBase {

    /** Enters the room and waits for its charge or password dialog. */
    private MediaRoomActivity enterLimited(String roomId) throws Exception {
        MediaRoomActivity room = enter(roomId);
        await(() -> limitDialog(room) != null);
        return room;
    }

    /**
     * This returns null once the dialog has been dismissed, and the tests use that null to confirm
     * they were let in. The cast assumes the charge and password dialogs are both DialogFragments.
     */
    private static DialogFragment limitDialog(MediaRoomActivity room) {
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("limit_room_dialog");
    }

    private static String tip(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tip)).getText().toString();
    }

    @Test
    public void aPaidRoomTakesItsPriceOnceThereAreCoinsEnough() throws Exception {
        login("newbie", "123456");
        MediaRoomActivity room = enterLimited("20004");
        assertTrue(limitDialog(room) instanceof ChargeRoomDialogFragment);
        Dialog dialog = limitDialog(room).getDialog();
        assertEquals("请支付100悠币进入房间", ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        // The server checks the balance on its own thread, so the refusal tip is awaited. The
        // logged-in newbie (10002) cannot yet cover the 100 coin price.
        await(() -> "余额不足".equals(tip(dialog)));
        dialog.findViewById(R.id.recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // Coins are raised on the server while the dialog stays open, then the same confirm button
        // is clicked again. 150 minus the 100 price leaves the 50 asserted below.
        server.state().user("10002").coin = 150;
        dialog.findViewById(R.id.confirm).performClick();
        await(() -> server.chat().usersInRoom("20004").contains("10002"));
        assertNull(limitDialog(room));
        assertEquals(50, server.state().user("10002").coin);
        assertTrue(server.state().room("20004").admitted.contains("10002"));
    }

    @Test
    public void aPasswordRoomOpensToItsPassword() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enterLimited("20005");
        assertTrue(limitDialog(room) instanceof PasswordDialogFragment);
        Dialog dialog = limitDialog(room).getDialog();
        EditText password = dialog.findViewById(R.id.password);
        password.setText("1234");
        dialog.findViewById(R.id.confirm).performClick();
        // After a wrong password the user is neither admitted nor playing, so the header timer is
        // still empty.
        await(() -> "密码错误,请重试".equals(tip(dialog)));
        assertFalse(server.state().room("20005").admitted.contains("10001"));
        TextView time = room.findViewById(R.id.header_live_time);
        assertEquals("", time.getText().toString());

        password.setText("8888");
        dialog.findViewById(R.id.confirm).performClick();
        // Both conditions are awaited because the timer only fills in once the player starts,
        // which can come after the chat join.
        await(() -> server.chat().usersInRoom("20005").contains("10001") && time.getText().length() > 0);
        assertEquals("00:05", time.getText().toString());
        assertNull(limitDialog(room));
        assertTrue(server.state().room("20005").admitted.contains("10001"));
    }

    @Test
    public void onePaidOrUnlockedElsewhereIsLetIn() throws Exception {
        login("tester", "123456");
        for (String roomId : new String[]{"20004", "20005"}) {
            MediaRoomActivity room = enterLimited(roomId);
            // Admitting the user on the server before confirming stands for paying or unlocking
            // elsewhere. Confirm then enters without a price or password being taken.
            server.state().room(roomId).admitted.add("10001");
            limitDialog(room).getDialog().findViewById(R.id.confirm).performClick();
            await(() -> server.chat().usersInRoom(roomId).contains("10001"));
            assertNull(limitDialog(room));
            // The room is destroyed before the next pass because one room lives at a time.
            destroy(room);
        }
        // The balance is unchanged at 5000, so the paid room charged nothing to a user who was
        // already admitted.
        assertEquals(5000, server.state().user("10001").coin);
    }
}
