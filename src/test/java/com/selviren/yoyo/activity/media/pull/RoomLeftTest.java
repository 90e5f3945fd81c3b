/*
 * Checks two ways a room closes itself. One is a kick pushed over chat, followed by a bar that
 * also refuses re-entry. The other is the same user entering the room from another session. leaves
 * waits for the TipDialogFrag, checks its message and then waits for the activity to finish.
 */
package com.selviren.yoyo.activity.media.pull;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.RoomChatTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RoomLeftTest extends RoomChatTestBase {

    @Test
    public void aKickedUserIsToldAndLeavesAndIsBarredOnEnteringAgain() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        JsonObject kick = new JsonObject();
        kick.add("from", server.state().publicInfo("20002"));
        kick.add("to", server.state().publicInfo("10001"));
        // What a manager's kick does: the room is told, the user kept out for an hour.
        server.chat().pushToRoom("20002", "kick", kick);
        // The bar lasts 3600 seconds, which the notice shows as 1 hour.
        server.chat().bar("20002", "10001", 3600);
        leaves(room, "您已被踢出该房间,请1小时后再进入该房间");
        destroy(room);

        // On re-entry, the bar time left is now under an hour and is shown in minutes. The barred
        // user is never added to the room's chat.
        leaves(enter("20002"), "您已被踢出该房间,请59分钟后再进入该房间");
        assertTrue(server.chat().usersInRoom("20002").isEmpty());
    }

    @Test
    public void enteringTheSameRoomElsewhereClosesItHere() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        // The peer uses the logged-in user's own uid 10001, which the room takes as a duplicate
        // entry.
        peer("10001", "20002");
        leaves(room, "重复进入同一个房间");
    }

    /** The room shows the notice and closes by itself shortly after. */
    private void leaves(MediaRoomActivity room, String notice) throws Exception {
        await(() -> room.getSupportFragmentManager().findFragmentByTag("TipDialogFrag") != null);
        DialogFragment tip = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("TipDialogFrag");
        assertEquals(notice, ((TextView) tip.getDialog().findViewById(R.id.dialog_tip_tv_msg)).getText().toString());
        await(room::isFinishing);
    }
}
