/*
 * The tester enters room 20002 and first sees the contribution panel's empty gift layout. The test
 * then replies to the send-gift post call with a gift of two items to the singer. It checks that
 * the room's gift list, and the gift records in the server's seed data, gain that gift with its
 * name, count and sender.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import android.view.View;
import android.widget.ListView;

import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.dialogFrag.room.gift.GiftTestBase;
import com.selviren.yoyo.record.server.GiftRecord;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ContributionTest extends GiftTestBase {

    private static ListView giftList(MediaRoomActivity room) {
        // The gift tab is clicked on every call, so each read of the list selects that tab first.
        room.findViewById(R.id.giftRecordTabInContribution).performClick();
        return room.findViewById(R.id.giftListInContribution);
    }

    @Test
    public void aGiftToTheSingerJoinsTheRoomsGiftList() throws Exception {
        MediaRoomActivity room = enterAsTester();
        // Before any gift the list is hidden and the empty layout is shown.
        await(() -> giftList(room).getVisibility() == View.GONE
                && room.findViewById(R.id.giftEmptyLayoutInContribution).getVisibility() == View.VISIBLE);
        // The reply's fields give the sender 10001, the receiver 20002, tag 110003, a count of 2
        // and the room 20002.
        reply("call_server_method_post_room_send_gift", new PostParamHandler("fromUid", "10001", "toUid", "20002",
                "tag", "110003", "num", "2", "roomId", "20002", "contentType", ""));
        await(() -> giftList(room).getAdapter().getCount() == 1 && giftList(room).getVisibility() == View.VISIBLE);
        GiftRecord record = (GiftRecord) giftList(room).getAdapter().getItem(0);
        assertEquals("蛋糕", record.getGift().getName());
        assertEquals("2", record.getGift().getNum());
        // The record shows the gift "蛋糕" with count "2" and the sender's alias "小游客".
        assertEquals("小游客", record.getRoomUserRecord().getAlias());

        // The server keeps the gift as the first entry of room 20002's giftRecords in its seed.
        assertEquals("蛋糕", server.state().seed.getAsJsonObject("giftRecords").getAsJsonArray("20002").get(0)
                .getAsJsonObject().getAsJsonObject("gift").get("name").getAsString());
    }
}
