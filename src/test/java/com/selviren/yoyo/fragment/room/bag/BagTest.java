/*
 * Exercises the bag tab of the gift dialog in a room, against the tester's seeded bag. The first
 * test gives a bag gift, watches the count cap at what is left after a fresh fetch, and is refused
 * the yellow VIP card below level three. The second raises the tester's experience so the yellow
 * card can be used, while the purple card is still refused. Items are tapped by position on the
 * pager's first grid page.
 */
package com.selviren.yoyo.fragment.room.bag;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.dialogFrag.room.gift.GiftDialogFragment;
import com.selviren.yoyo.dialogFrag.room.gift.GiftTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tester's bag (stand-in seed): 5 掌声, then the yellow and the purple VIP card of 30 days. */
public class BagTest extends GiftTestBase {

    /** Opens the gift dialog on its bag tab and waits for the bag's items. */
    private static GiftDialogFragment openBag(MediaRoomActivity room) throws Exception {
        GiftDialogFragment dialog = openGifts(room);
        dialog.getView().findViewById(R.id.bag_icon).performClick();
        // The bag loads asynchronously, and grid returns null until the pager has a page.
        await(() -> grid(dialog) != null);
        return dialog;
    }

    private static GridView grid(GiftDialogFragment dialog) {
        ViewPager pager = dialog.getView().findViewById(R.id.bag_frag_container).findViewById(R.id.viewPager);
        // Only the first page of the pager is used, so every tapped position must lie on it.
        return pager.getChildCount() == 0 ? null : (GridView) pager.getChildAt(0);
    }

    private static void tap(GiftDialogFragment dialog, int position) {
        // The position is passed as both the position and the id, so the item's child view must
        // already be laid out.
        grid(dialog).performItemClick(grid(dialog).getChildAt(position), position, position);
    }

    @Test
    public void givesABagGiftAndRefusesTheYellowCardBelowLevelThree() throws Exception {
        MediaRoomActivity room = enterAsTester();
        GiftDialogFragment dialog = openBag(room);
        give(dialog);
        assertEquals("请选择你要赠送的礼物", ShadowToast.getTextOfLatestToast());
        // Each tap on the selected item adds one to the count, so two taps give 2.
        tap(dialog, 0);
        tap(dialog, 0);
        assertEquals("2", dialog.mNumTextView.getText().toString());
        give(dialog);
        await(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Five minus the two given leaves 3, and the coins stay at 5000 because bag gifts cost
        // none.
        assertEquals(3, (int) server.state().user("10001").props.get("110002"));
        assertEquals(5000L, server.state().user("10001").coin);
        await(() -> chatLines(room).contains("掌声 [img] x2"));

        // The bag is fetched again: no more than the 3 left can be counted.
        dialog = openBag(room);
        // Four taps would make 4, but the count stops at the 3 left and the last tap raises the
        // max-count toast.
        for (int i = 0; i < 4; i++) {
            tap(dialog, 0);
        }
        assertEquals("3", dialog.mNumTextView.getText().toString());
        assertEquals("已达到最大数量", ShadowToast.getTextOfLatestToast());
        tap(dialog, 1);
        // Selecting a card turns the send button into "use".
        assertEquals("使用", ((Button) dialog.getView().findViewById(R.id.give_btn)).getText().toString());
        give(dialog);
        assertEquals("开通黄色vip需要3富及以上级别", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.state().user("10001").vip);
    }

    @Test
    public void usesTheYellowCardFromLevelThreeButNotThePurpleOne() throws Exception {
        // Raised before entering the room, so the app loads the higher level: it is enough for the
        // yellow card but not for the purple one.
        server.state().user("10001").userExp = 20000;
        MediaRoomActivity room = enterAsTester();
        GiftDialogFragment dialog = openBag(room);
        tap(dialog, 2);
        give(dialog);
        assertEquals("开通紫色vip需要状元及以上级别", ShadowToast.getTextOfLatestToast());
        tap(dialog, 1);
        give(dialog);
        await(() -> "使用成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("141001", server.state().user("10001").vip);
        // Using the card removes it from the tester's props.
        assertFalse(server.state().user("10001").props.containsKey("141001"));
        // Expiry is in seconds: now plus 29 × 24 × 3600 = 2,505,600 s, a margin below the card's
        // 30 days.
        assertTrue(server.state().user("10001").vipExpire > System.currentTimeMillis() / 1000 + 29 * 24 * 3600);
    }
}
