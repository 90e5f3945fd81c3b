/*
 * Tests the singer's side of songs, in a live room started by goLive from PushTest. The first test
 * adds a song through the same SongShowFragment that viewers order from and then deletes it. It
 * checks both the server's song list for 20001 and the list rows. The second test seeds two
 * waiting orders from user 10001 under room 20001's actions, then agrees to one and refuses the
 * other. It checks the singer's beans, the viewer's coins, a second connected Watcher and the
 * chat.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.push.action.live.PushTest;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.ManageUserTest;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy.SongShowFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_singler.SongSinglerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SingerSongsTest extends PushTest {

    /**
     * The list is read again from the server's seed on each call, so awaits see changes as they
     * happen.
     */
    private JsonArray songs() {
        return server.state().seed.getAsJsonObject("songs").getAsJsonArray("20001");
    }

    /** A viewer's order waiting in the singer's room. */
    private JsonObject order(String uniqueId, String buyer, String name) {
        JsonObject order = new JsonObject();
        order.addProperty("uniqueId", uniqueId);
        order.addProperty("name", name);
        order.addProperty("bless", "加油");
        order.addProperty("uid", buyer);
        order.addProperty("status", "1");
        order.addProperty("time", "20:00");
        return order;
    }

    @Test
    public void theSingerAddsAndDeletesSongs() throws Exception {
        MediaPushActivity room = goLive("今晚唱情歌");
        room.findViewById(R.id.main_ui_song).performClick();
        SongPreFragment dialog = OrderSongTest.shown(room, SongPreFragment.class);
        String tag = SongShowFragment.class.getName();
        // The list here starts empty, and OrderSongTest.tab waits for rows, so tab cannot be used.
        // Only the tab's view is awaited.
        await(() -> dialog.getChildFragmentManager().findFragmentByTag(tag) != null
                && dialog.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = dialog.getChildFragmentManager().findFragmentByTag(tag).getView();
        // For the singer the submit button reads as adding, and the same empty-name check applies.
        assertEquals("添加", OrderSongTest.text(page, R.id.custom_submit));
        page.findViewById(R.id.custom_submit).performClick();
        assertEquals("歌名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.song_add_name_edit)).setText("月亮代表我的心");
        ((EditText) page.findViewById(R.id.song_add_singer_edit)).setText("晨光");
        page.findViewById(R.id.custom_submit).performClick();
        ListView rows = page.findViewById(R.id.song_list);
        // The new row appears only after the server answers. After the add, the name field has
        // been cleared.
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("月亮代表我的心", songs().get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("", OrderSongTest.text(page, R.id.song_add_name_edit));

        // In the singer's list, each row's action deletes the song. Both the server's list and the
        // adapter have to become empty.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("删除", OrderSongTest.text(row, R.id.tv_action));
        row.findViewById(R.id.tv_action).performClick();
        await(() -> songs().size() == 0 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void theSingerAgreesToOneOrderAndRefusesAnother() throws Exception {
        // The watcher joins as user 10002, so the test can see what another client hears.
        Watcher watcher = new Watcher("10002");
        // The coins start at 3500, so a refund from refusing an order shows up in the total.
        server.state().user("10001").coin = 3500;
        // The orders are added while holding the lock on the server's state object.
        synchronized (server.state()) {
            JsonArray orders = new JsonArray();
            orders.add(order("20001-1", "10001", "小城故事"));
            orders.add(order("20001-2", "10001", "茉莉花"));
            JsonObject room = new JsonObject();
            room.add("orders", orders);
            server.state().seed.getAsJsonObject("roomActions").add("20001", room);
        }
        MediaPushActivity room = goLive("今晚唱情歌");
        room.findViewById(R.id.main_ui_song).performClick();
        SongPreFragment dialog = OrderSongTest.shown(room, SongPreFragment.class);
        dialog.getDialog().findViewById(R.id.history_list_tab).performClick();
        SongSinglerFragment orders = OrderSongTest.tab(dialog, SongSinglerFragment.class, R.id.listview);
        ListView rows = orders.getView().findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_agree).performClick();
        await(() -> "已同意".equals(OrderSongTest.text(rows.getAdapter().getView(0, null, rows), R.id.tv_status)));
        // 8000 is taken off the beans before comparing, so agreeing left the singer with 9500.
        assertEquals(1500, server.state().user("20001").bean - 8000);
        // The agreement reaches the other client as agreeSong.
        await(() -> watcher.heard.contains("agreeSong"));
        // Other lines (the watcher coming in) may come after it.
        await(() -> ManageUserTest.chatShows(room, "点的《小城故事》"));

        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_refuse).performClick();
        await(() -> "已拒绝".equals(OrderSongTest.text(rows.getAdapter().getView(1, null, rows), R.id.tv_status)));
        // Refusing the second order gives back 1500 coins: 3500 + 1500 = 5000.
        assertEquals(5000, server.state().user("10001").coin);
    }
}
