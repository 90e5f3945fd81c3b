/*
 * Buys a guard of the singer from the guard dialog reached through the singer's user card, as a
 * gift is given. A purchase must charge the server balance and record tag 151001 on the user and
 * in the room's guard list with an end time. The local balance must follow, the guard dialog must
 * close, and the guard's animation must be downloaded and stored. The room chat must announce the
 * purchase. A second purchase with too few coins must be refused.
 */
package com.selviren.yoyo.dialogFrag.room.guard.content;

import android.support.v4.app.DialogFragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.ManageUserTest;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.UserCardTest;
import com.selviren.yoyo.dialogFrag.room.gift.GiftTestBase;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A guard is bought, and played, like a gift. */
public class BuyGuardTest extends GiftTestBase {

    /** The singer's card, and its guard button: the guard dialog. */
    static GuardDialogFragment openGuard(MediaRoomActivity room) throws Exception {
        // Tapping the singer's avatar opens the user card; its guard button adds the guard dialog
        // tagged "guard_open", whose Dialog appears only later, hence both waits.
        room.findViewById(R.id.main_ui_avatar).performClick();
        DialogFragment card = UserCardTest.card(room);
        card.getDialog().findViewById(R.id.user_card_guard_btn).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("guard_open") != null);
        GuardDialogFragment guard = (GuardDialogFragment) room.getSupportFragmentManager().findFragmentByTag("guard_open");
        await(() -> guard.getDialog() != null);
        return guard;
    }

    /** The tester's guard of the room, as the server keeps it: tag and end (s). */
    private String guardOf(String roomId) {
        // The guard is read from the server's seed JSON at roomInfo, then roomId, then guards; the
        // first entry with uid 10001 gives "tag expireTime", and no entry gives null.
        for (JsonElement e : server.state().seed.getAsJsonObject("roomInfo").getAsJsonObject(roomId).getAsJsonArray("guards")) {
            if ("10001".equals(e.getAsJsonObject().get("uid").getAsString())) {
                return e.getAsJsonObject().get("tag").getAsString() + " " + e.getAsJsonObject().get("expireTime").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aViewerGuardsTheSingerForThreeMonthsAndTheRoomIsTold() throws Exception {
        server.state().user("10001").coin = 100000;
        MediaRoomActivity room = enterAsTester();
        GuardDialogFragment guard = openGuard(room);
        TextView total = guard.getDialog().findViewById(R.id.dlf_guard_content_total_coin);
        // The default choice costs 30000; the rb_2 choice is three times that, 90000.
        assertEquals("30000", total.getText().toString());
        guard.getDialog().findViewById(R.id.dlf_guard_content_rb_2).performClick();
        assertEquals("90000", total.getText().toString());
        guard.getDialog().findViewById(R.id.dlf_guard_content_btn_buy).performClick();

        // 100000 - 90000 = 10000 once the server has charged the three-month guard.
        await(() -> server.state().user("10001").coin == 10000);
        assertTrue(server.state().user("10001").guards.contains("151001"));
        String[] guarded = guardOf("20002").split(" ");
        assertEquals("151001", guarded[0]);
        // expireTime is in seconds. The test runs a little after the purchase, so 90 days minus a
        // few seconds would floor to 89; adding 60 seconds fixes that, e.g. 90 days - 5 s + 60 s
        // divided by 86400 is 90.
        assertEquals(90, (Long.parseLong(guarded[1]) - System.currentTimeMillis() / 1000 + 60) / 86400);
        await(() -> UserModel.getInstance().getCoin() == 10000);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("guard_open"));
        // The silver guard's animation is fetched and played.
        await(() -> "2".equals(CommonModel.getInstance().getCurGiftAnimVersion("151001")));
        assertTrue(CommonUtil.isFileInStorage("lwf/151001/151001.lwf", room));
        await(() -> ManageUserTest.chatShows(room, "为主播开通了  银守护"));

        guard = openGuard(room);
        ((RadioButton) guard.getDialog().findViewById(R.id.dlf_guard_content_rb_mouth)).setChecked(true);
        guard.getDialog().findViewById(R.id.dlf_guard_content_btn_buy).performClick();
        await(() -> "悠币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000, server.state().user("10001").coin);
    }
}
