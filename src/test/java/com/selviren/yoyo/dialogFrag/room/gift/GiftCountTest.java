/*
 * Covers how the gift dialog sets how many of a gift to give. A count comes either from a popup
 * list of preset numbers or from a custom-number dialog opened from that popup. The count popup
 * opens only after a gift is chosen. A typed count of zero is ignored. A fly-screen gift always
 * stays at one. One give checks that the chosen count is what the server charges.
 */
package com.selviren.yoyo.dialogFrag.room.gift;

import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class GiftCountTest extends GiftTestBase {

    /**
     * Tapping the count label opens the preset popup; it is taken as the application's latest
     * popup window.
     */
    private static PopupWindow countPopup(GiftDialogFragment dialog) {
        dialog.mNumTextView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the custom count from the popup, types text and confirms. */
    private static void typeCount(MediaRoomActivity room, GiftDialogFragment dialog, String text) throws Exception {
        // The custom dialog is added asynchronously, so the test waits for the fragment, then for
        // its text field, before typing.
        countPopup(dialog).getContentView().findViewById(R.id.tv_custom).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("CtGiftNumberDialog") != null);
        DialogFragment custom = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("CtGiftNumberDialog");
        await(() -> custom.getDialog() != null && custom.getDialog().findViewById(R.id.dlf_ct_gift_number_et) != null);
        ((TextView) custom.getDialog().findViewById(R.id.dlf_ct_gift_number_et)).setText(text);
        custom.getDialog().findViewById(R.id.dlf_ct_gift_number_confirm).performClick();
        // Waiting for the custom dialog to be removed makes sure the count label already shows the
        // result when the caller asserts.
        await(() -> room.getSupportFragmentManager().findFragmentByTag("CtGiftNumberDialog") == null);
    }

    @Test
    public void choosesTheCountFromThePopupOrTypesOneAboveZero() throws Exception {
        MediaRoomActivity room = enterAsTester();
        GiftDialogFragment dialog = openGifts(room);
        dialog.mNumTextView.performClick();
        // With no gift chosen, the count popup is refused with a toast.
        assertEquals("请先选择赠送的礼物", ShadowToast.getTextOfLatestToast());

        tapGift(dialog, 0, 0);
        PopupWindow popup = countPopup(dialog);
        ListView counts = popup.getContentView().findViewById(R.id.lv_num);
        assertEquals(9, counts.getAdapter().getCount());
        // Item 4 of the nine preset counts is 520; choosing it sets the label and closes the
        // popup.
        counts.performItemClick(null, 4, 4);
        assertEquals("520", dialog.mNumTextView.getText().toString());
        assertFalse(popup.isShowing());
        // Zero is not a valid count, so the label keeps the earlier 520.
        typeCount(room, dialog, "0");
        assertEquals("520", dialog.mNumTextView.getText().toString());
        give(dialog);
        await(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // 5000 - 4480 = 520, so 520 of the first classic gift cost one coin each.
        assertEquals(4480L, server.state().user("10001").coin);

        // Giving closes the dialog, so it is opened again to test a typed count above zero.
        dialog = openGifts(room);
        tapGift(dialog, 0, 0);
        typeCount(room, dialog, "12");
        assertEquals("12", dialog.mNumTextView.getText().toString());
    }

    @Test
    public void aFlyScreenGoesOneAtATime() throws Exception {
        GiftDialogFragment dialog = openGifts(enterAsTester());
        // On tab 5 the second tap does not raise the count as it does for other gifts, and the
        // count popup is refused with a toast.
        tapGift(dialog, 5, 0);
        tapGift(dialog, 5, 0);
        assertEquals("1", dialog.mNumTextView.getText().toString());
        dialog.mNumTextView.performClick();
        assertEquals("每次只能发送一个飞屏哦~", ShadowToast.getTextOfLatestToast());
    }
}
