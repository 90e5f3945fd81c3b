package com.selviren.yoyo.dialogFrag.room.gift;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.selviren.baselib.server.ServerManager;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.chat.ChatMessageRecord;

import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Gift tests: tester in the live room 20002 of the stand-in, and the gift dialog as he works it.
 */
public abstract class GiftTestBase extends RoomTestBase {

    /**
     * The animation downloader is an app singleton that named its download key to the server
     * manager of an earlier test's application; this one's manager learns it too.
     */
    @Before
    public void knowTheDownloaderKey() throws Exception {
        ServerManager.getInstance().registerServer("flash_downloader_key");
        // The phone has its storage card, where the animations are kept.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in as tester, enters the live room 20002 and waits until its chat has let him in. */
    protected MediaRoomActivity enterAsTester() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        await(() -> ChatManager.getInstance().isConnected() && server.chat().usersInRoom("20002").contains("10001"));
        return room;
    }

    /** Taps the chat bar's gift button and returns the gift dialog it opens. */
    public static GiftDialogFragment openGifts(MediaRoomActivity room) throws Exception {
        room.findViewById(R.id.chat_bottom_gift).performClick();
        return shown(room);
    }

    /** Waits until the gift dialog is laid out, its first pages shown, and returns it. */
    public static GiftDialogFragment shown(MediaRoomActivity room) throws Exception {
        await(() -> dialog(room) != null && dialog(room).mGiftViewPager != null && dialog(room).mGiftViewPager.getChildCount() > 0);
        return dialog(room);
    }

    public static GiftDialogFragment dialog(MediaRoomActivity room) {
        return (GiftDialogFragment) room.getSupportFragmentManager().findFragmentByTag("gift");
    }

    /** Taps the gift at position on the first page of the tab at index (tab 0: classic 1). */
    public static void tapGift(GiftDialogFragment dialog, int tab, int position) throws Exception {
        Fragment page = dialog.mGiftFrags.get(tab);
        dialog.mGiftRG.check(dialog.mRBIDs[tab]);
        await(() -> page.getView() != null && ((ViewPager) page.getView().findViewById(R.id.giftPager)).getChildCount() > 0);
        GridView grid = (GridView) ((ViewPager) page.getView().findViewById(R.id.giftPager)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    public static void give(GiftDialogFragment dialog) {
        dialog.getView().findViewById(R.id.give_btn).performClick();
    }

    public static String chatLines(MediaRoomActivity room) {
        ListView list = room.findViewById(R.id.chat_message_list);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.append(((ChatMessageRecord) list.getAdapter().getItem(i)).getContent()).append('\n');
        }
        return lines.toString();
    }
}
