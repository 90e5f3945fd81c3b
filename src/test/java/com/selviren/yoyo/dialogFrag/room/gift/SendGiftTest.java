/*
 * Sends gifts from the gift dialog and checks each side of a give. The server moves coins from the
 * sender to the receiver as beans, UserModel updates the local balance, and the room chat prints a
 * gift line. Gifts go to the singer by default, or to a user chosen from outside. Giving needs a
 * login, and is refused when coins run short. The recharge button starts the recharge screen with
 * the current balance.
 */
package com.selviren.yoyo.dialogFrag.room.gift;

import android.content.Intent;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendGiftTest extends GiftTestBase {

    @Test
    public void sendsAGiftToTheSinger() throws Exception {
        MediaRoomActivity room = enterAsTester();
        GiftDialogFragment dialog = openGifts(room);
        // The dialog shows the tester's starting balance of 5000 coins.
        assertEquals("5000", ((TextView) dialog.getView().findViewById(R.id.coins)).getText().toString());
        give(dialog);
        // Giving with no gift chosen only shows a toast; nothing is sent.
        assertEquals("请选择你要赠送的礼物", ShadowToast.getTextOfLatestToast());

        // A second tap on the same gift counts it twice.
        tapGift(dialog, 0, 1);
        tapGift(dialog, 0, 1);
        assertEquals("2", dialog.mNumTextView.getText().toString());
        give(dialog);
        await(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two gifts at 10 coins cost 20 (5000 to 4980), and singer 20002 receives the same 20 as
        // beans.
        assertEquals(4980L, server.state().user("10001").coin);
        assertEquals(20L, server.state().user("20002").bean);
        assertEquals(4980, UserModel.getInstance().getCoin());
        // A successful give closes the gift dialog.
        assertNull(dialog(room));

        await(() -> chatLines(room).contains("掌声"));
        // The chat line shows sender, receiver, gift name, an image marker and the count; passing
        // the lines as the message prints them if the check fails.
        assertTrue(chatLines(room), chatLines(room).contains("小游客 (100001) 送给主播 掌声 [img] x2"));
    }

    @Test
    public void needsALoginAndSendsToAChosenUserWhileTheCoinsLast() throws Exception {
        // A guest who is not logged in gets CommonDialogFrag from the gift button instead of the
        // gift dialog.
        MediaRoomActivity guest = enter("20002");
        guest.findViewById(R.id.chat_bottom_gift).performClick();
        await(() -> guest.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag") != null);
        assertNull(dialog(guest));
        // The guest's room is destroyed before the logged-in run enters the same room.
        destroy(guest);

        // 150 coins buy one 100-coin cake and leave 50, too few for a second.
        server.state().user("10001").coin = 150;
        MediaRoomActivity room = enterAsTester();
        // As the user card opens it for its user.
        room.getDialogHelper().showGiftDialog("10002", "新来的", false);
        tapGift(shown(room), 1, 0);
        give(dialog(room));
        await(() -> chatLines(room).contains("蛋糕"));
        assertTrue(chatLines(room), chatLines(room).contains("小游客 (100001) 送给 新来的 蛋糕 [img] x1"));
        assertEquals(50L, server.state().user("10001").coin);
        assertEquals(100L, server.state().user("10002").bean);

        GiftDialogFragment again = openGifts(room);
        tapGift(again, 1, 0);
        give(again);
        // The second cake needs 100 of the 50 left, so the server refuses and the balance is
        // unchanged.
        await(() -> "悠币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50L, server.state().user("10001").coin);
    }

    @Test
    public void rechargeOpensFromTheGiftDialog() throws Exception {
        MediaRoomActivity room = enterAsTester();
        openGifts(room).getView().findViewById(R.id.charge).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // The recharge screen receives the balance as the string extra "usercoin".
        assertEquals("5000", next.getStringExtra("usercoin"));
    }
}
