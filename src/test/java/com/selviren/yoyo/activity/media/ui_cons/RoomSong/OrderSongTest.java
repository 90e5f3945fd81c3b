/*
 * Tests a viewer ordering a song in room 20002. shown waits for a fragment tagged with its class
 * name and then for its view or its dialog. tab does the same among the song dialog's child
 * fragments and also waits until a list has rows. songList chains both from the room's song
 * button, and SingerSongsTest reuses these helpers. One test orders a listed song with a blessing
 * and follows the order to the server, the chat and the history tab. The other starts with 1000
 * coins and checks that the order is refused and nothing is stored.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.ManageUserTest;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy.SongShowFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.confirm.SongConfirmFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_guest.SongGuestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class OrderSongTest extends RoomTestBase {

    /**
     * The fragment is found by its class name used as its tag, so it must have been added under
     * that tag.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws Exception {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        T fragment = type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
        // && binds tighter than ||, so a plain fragment passes once it has a view. A dialog
        // fragment also passes once its dialog exists.
        await(() -> fragment.getView() != null || fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null);
        return fragment;
    }

    /** The song dialog's tab shown in it, once its list has come. */
    public static <T extends Fragment> T tab(SongPreFragment songs, Class<T> type, int listId) throws Exception {
        await(() -> songs.getChildFragmentManager().findFragmentByTag(type.getName()) != null
                && songs.getChildFragmentManager().findFragmentByTag(type.getName()).getView() != null);
        T tab = type.cast(songs.getChildFragmentManager().findFragmentByTag(type.getName()));
        // The list must have at least one row, so a tab whose list stays empty never returns from
        // here.
        await(() -> ((ListView) tab.getView().findViewById(listId)).getAdapter().getCount() > 0);
        return tab;
    }

    /**
     * Reads the text of a TextView found by id inside a row or a view.
     */
    public static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The song dialog from the room's song button, with the singer's songs listed. */
    static SongShowFragment songList(MediaRoomActivity room) throws Exception {
        room.findViewById(R.id.main_ui_song).performClick();
        return tab(shown(room, SongPreFragment.class), SongShowFragment.class, R.id.song_list);
    }

    @Test
    public void aViewerOrdersASongWithABlessingAndSeesItWaiting() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        SongShowFragment list = songList(room);
        ListView songs = list.getView().findViewById(R.id.song_list);
        // Room 20002's singer has two songs seeded. With the name field empty, the custom submit
        // is refused with a toast.
        assertEquals(2, songs.getAdapter().getCount());
        list.getView().findViewById(R.id.custom_submit).performClick();
        assertEquals("歌名不能为空", ShadowToast.getTextOfLatestToast());

        // getView with a null convertView builds a new row from the adapter. This lets its button
        // be clicked outside a laid-out list.
        songs.getAdapter().getView(0, null, songs).findViewById(R.id.tv_action).performClick();
        SongConfirmFragment confirm = shown(room, SongConfirmFragment.class);
        assertEquals("小城故事", text(confirm.getDialog().getWindow().getDecorView(), R.id.name));
        ((EditText) confirm.getDialog().findViewById(R.id.bless)).setText("生日快乐");
        confirm.getDialog().findViewById(R.id.ensure).performClick();
        // The result comes in a dialog fragment tagged alert_dialog, not in a toast.
        await(() -> room.getSupportFragmentManager().findFragmentByTag("alert_dialog") != null);
        assertEquals("歌曲点播成功", text(((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("alert_dialog")).getView(), R.id.alert_message));
        // The order is charged on the server, leaving user 10001 with 3500 coins. The stored order
        // keeps the name, the blessing and status 1.
        assertEquals(3500, server.state().user("10001").coin);
        JsonObject order = server.state().seed.getAsJsonObject("roomActions").getAsJsonObject("20002")
                .getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("小城故事 生日快乐 1", order.get("name").getAsString() + " " + order.get("bless").getAsString()
                + " " + order.get("status").getAsString());
        // The test then waits until the chat shows the order and the confirm dialog has closed.
        await(() -> ManageUserTest.chatShows(room, " 点了一首: 小城故事 等待主播接受"));
        await(() -> room.getSupportFragmentManager().findFragmentByTag(SongConfirmFragment.class.getName()) == null);

        // When the song dialog is opened again and switched to its history tab, the order is the
        // first row, still unhandled.
        room.findViewById(R.id.main_ui_song).performClick();
        SongPreFragment again = shown(room, SongPreFragment.class);
        again.getDialog().findViewById(R.id.history_list_tab).performClick();
        SongGuestFragment ordered = tab(again, SongGuestFragment.class, R.id.song_container);
        ListView rows = ordered.getView().findViewById(R.id.song_container);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("小城故事 未处理", text(row, R.id.tv_history_name) + " " + text(row, R.id.tv_history_status));
    }

    @Test
    public void tooFewCoinsStopTheOrder() throws Exception {
        // The coins are lowered on the server before login. The test then takes the typed-name
        // path, which leads to the same confirm dialog.
        server.state().user("10001").coin = 1000;
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        SongShowFragment list = songList(room);
        ((EditText) list.getView().findViewById(R.id.song_add_name_edit)).setText("童年");
        list.getView().findViewById(R.id.custom_submit).performClick();
        SongConfirmFragment confirm = shown(room, SongConfirmFragment.class);
        confirm.getDialog().findViewById(R.id.ensure).performClick();
        // There is no wait here, because the click itself is expected to queue the alert. Running
        // the pending transactions adds it, so it can be found at once.
        room.getSupportFragmentManager().executePendingTransactions();
        DialogFragment alert = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        assertEquals("您的悠币不足,无法点歌", text(alert.getView(), R.id.alert_message));
        // No order was stored on the server.
        assertEquals(0, server.state().seed.getAsJsonObject("roomActions").getAsJsonObject("20002").getAsJsonArray("orders").size());
    }
}
