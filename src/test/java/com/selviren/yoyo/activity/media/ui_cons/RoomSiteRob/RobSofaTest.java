/*
 * Tests the dialog for taking a sofa seat in room 20002. seat opens the dialog for one seat and is
 * static, so other tests can reuse it. seatOf reads that seat back from the server's seeded room
 * actions. The test checks how the ticket field clamps and filters what is typed. It then checks
 * that a valid bid moves the seat, the coins and the chat, and that a bid the user cannot pay
 * leaves the seat empty.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSiteRob;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;
import com.selviren.yoyo.activity.media.ui_cons.RoomAudience.AudienceTest;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.ManageUserTest;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** In landscape, where the audience list shows the sofa seats. */
@Config(qualifiers = "land")
public class RobSofaTest extends RoomTestBase {

    /** Taps a sofa seat of the audience list: the dialog for its tickets. */
    static RoomSiteFragment seat(MediaRoomActivity room, View audience, int avatarId) throws Exception {
        audience.findViewById(avatarId).performClick();
        String tag = RoomSiteFragment.class.getName();
        // The fragment and its dialog both appear some time after the click, so both are awaited
        // before the cast.
        await(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((RoomSiteFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (RoomSiteFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The value is read again on each call, so awaits see the server's changes. It is null while
     * the server has no entry for that sofa, and the last assertion relies on that.
     */
    private JsonObject seatOf(String sofaId) {
        return server.state().seed.getAsJsonObject("roomActions").getAsJsonObject("20002")
                .getAsJsonObject("sofas").getAsJsonObject(sofaId);
    }

    @Test
    public void aViewerOutbidsASofaSeatAndTheRoomSeesIt() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        View audience = AudienceTest.audience(room);
        assertEquals(View.VISIBLE, audience.findViewById(R.id.audience_sofa_layout).getVisibility());
        RoomSiteFragment site = seat(room, audience, R.id.sofa_avatar_1);
        EditText count = site.getDialog().findViewById(R.id.num_input);
        // The field starts at the seat's minimum of 6, which the hint text also names.
        assertEquals("6", count.getText().toString());
        assertEquals("当前座位需要6张以上沙发票才可以抢座", ((TextView) site.getDialog().findViewById(R.id.tv_hint)).getText().toString());
        // A value below the minimum snaps back to 6, and one above 1000000 is capped at 1000000.
        // Non-digits are dropped, so 12a becomes 12.
        count.setText("3");
        assertEquals("6", count.getText().toString());
        count.setText("2000000");
        assertEquals("1000000", count.getText().toString());
        count.setText("12a");
        assertEquals("12", count.getText().toString());
        // The filter leaves an empty field empty, so the click is refused with a toast and no bid
        // goes out.
        count.setText("");
        site.getDialog().findViewById(R.id.btn_robsite).performClick();
        assertEquals("只能输入数字", ShadowToast.getTextOfLatestToast());

        count.setText("12");
        site.getDialog().findViewById(R.id.btn_robsite).performClick();
        // A bid of 12 is above the minimum of 6, so seat 1 passes to user 10001 with 12 tickets.
        await(() -> "10001".equals(seatOf("1").get("uid").getAsString()));
        assertEquals(12, seatOf("1").get("num").getAsInt());
        // The server's balance is 3800 right away. The client's UserModel gets there later, which
        // is why the test awaits it.
        assertEquals(3800, server.state().user("10001").coin);
        await(() -> UserModel.getInstance().getCoin() == 3800);
        await(() -> ManageUserTest.chatShows(room, "小游客 使用了 12张票 抢了 新来的的1号沙发"));
        // The room model's first sofa holds the new count as a string.
        assertEquals("12", RoomModel.getInstance().getSofaList().get(0).num);

        // A second seat with 100 tickets is refused with the toast about too few coins. Seat 2
        // then has no entry on the server.
        site = seat(room, audience, R.id.sofa_avatar_2);
        ((EditText) site.getDialog().findViewById(R.id.num_input)).setText("100");
        site.getDialog().findViewById(R.id.btn_robsite).performClick();
        await(() -> "悠币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(seatOf("2"));
    }
}
