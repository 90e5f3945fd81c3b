package com.selviren.yoyo.dialogFrag.room.gift;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SendGiftTest extends RoomTestBase {

    /** Logs in as tester, enters the live room 20002 and waits until its chat has let him in. */
    protected MediaRoomActivity enterAsTester() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        await(() -> ChatManager.getInstance().isConnected() && server.chat().usersInRoom("20002").contains("10001"));
        return room;
    }

    /** Taps the chat bar's gift button and returns the gift dialog it opens. */
    protected static GiftDialogFragment openGifts(MediaRoomActivity room) throws Exception {
        room.findViewById(R.id.chat_bottom_gift).performClick();
        await(() -> dialog(room) != null && dialog(room).getView() != null);
        return dialog(room);
    }

    protected static GiftDialogFragment dialog(MediaRoomActivity room) {
        return (GiftDialogFragment) room.getSupportFragmentManager().findFragmentByTag("gift");
    }

    /** Taps the gift at position on the first page of the tab at index (tab 0: classic 1). */
    protected static void tapGift(GiftDialogFragment dialog, int tab, int position) throws Exception {
        Fragment page = dialog.mGiftFrags.get(tab);
        dialog.mGiftRG.check(dialog.mRBIDs[tab]);
        await(() -> page.getView() != null && ((ViewPager) page.getView().findViewById(R.id.giftPager)).getChildCount() > 0);
        GridView grid = (GridView) ((ViewPager) page.getView().findViewById(R.id.giftPager)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    protected static void give(GiftDialogFragment dialog) {
        dialog.getView().findViewById(R.id.give_btn).performClick();
    }

    protected static String chatLines(MediaRoomActivity room) {
        ListView list = room.findViewById(R.id.chat_message_list);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.append(((ChatMessageRecord) list.getAdapter().getItem(i)).getContent()).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void sendsAGiftToTheSinger() throws Exception {
        MediaRoomActivity room = enterAsTester();
        GiftDialogFragment dialog = openGifts(room);
        assertEquals("5000", ((TextView) dialog.getView().findViewById(R.id.coins)).getText().toString());
        give(dialog);
        assertEquals("请选择你要赠送的礼物", ShadowToast.getTextOfLatestToast());

        // A second tap on the same gift counts it twice.
        tapGift(dialog, 0, 1);
        tapGift(dialog, 0, 1);
        assertEquals("2", dialog.mNumTextView.getText().toString());
        give(dialog);
        await(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4980L, server.state().user("10001").coin);
        assertEquals(20L, server.state().user("20002").bean);
        assertEquals(4980, UserModel.getInstance().getCoin());
        assertNull(dialog(room));

        await(() -> chatLines(room).contains("掌声"));
        assertTrue(chatLines(room), chatLines(room).contains("小游客 (100001) 送给主播 掌声 [img] x2"));
    }
}
