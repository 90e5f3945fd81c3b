/*
 * Sends two red packets from user 10002 into room 20002 and checks the tester's taps on them. The
 * first tap wins the packet's 100 coins, shows the amount and posts a chat notice. The second
 * packet is robbed by another user before the tester taps, so the tester sees the emptied title
 * and gains nothing. Packets are found by scanning the room's animation stage for views that carry
 * an open button.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.chat.RoomChatTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.ChatApi;

import static org.junit.Assert.assertEquals;

public class RedPacketTest extends RoomChatTestBase {

    @Test
    public void aTapRobsAPacketAndTooLateGetsNothing() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        // Returns one hash per packet, in send order, so index 1 names the second packet.
        List<String> hashes = ChatApi.sendRedPacket(server, "20002", "10002", 2, 100);
        await(() -> packets(room).size() == 2 && shown(room, "红包 [img] x2"));
        // Taken as a snapshot after both packets are shown, so the indexes stay fixed for the rest
        // of the test.
        List<View> packets = packets(room);

        packets.get(0).findViewById(R.id.red_packet_button_open).performClick();
        await(() -> packets.get(0).findViewById(R.id.red_packet_anim_group).getVisibility() == View.VISIBLE);
        assertEquals("100悠币", ((TextView) packets.get(0).findViewById(R.id.red_packet_amount)).getText().toString());
        // 5000 plus the 100 won gives 5100.
        assertEquals(5100, server.state().user("10001").coin);
        await(() -> shown(room, "抢到了") && shown(room, "的红包，获得 100悠币！"));

        // User 20001 takes the second packet first, so the tester's tap finds it empty.
        ChatApi.rob(server, hashes.get(1), "20002", "20001");
        packets.get(1).findViewById(R.id.red_packet_button_open).performClick();
        await(() -> packets.get(1).findViewById(R.id.red_packet_anim_group).getVisibility() == View.VISIBLE);
        assertEquals("Ta的红包已经被拆完了", ((TextView) packets.get(1).findViewById(R.id.red_packet_title)).getText().toString());
        assertEquals(View.GONE, packets.get(1).findViewById(R.id.red_packet_amount).getVisibility());
        // The coin total is unchanged from the first win, so the late tap paid nothing.
        assertEquals(5100, server.state().user("10001").coin);
    }

    /** The red packets shown over the room, in their order. */
    private static List<View> packets(MediaRoomActivity room) {
        // Keeps only the stage's direct children that contain an open button, in child order, and
        // builds a new list on each call.
        ViewGroup container = room.findViewById(R.id.layer_anim_stage_container);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).findViewById(R.id.red_packet_button_open) != null) {
                found.add(container.getChildAt(i));
            }
        }
        return found;
    }
}
