/*
 * Lists a room's guards grouped by presence and checks where a row and the open button lead.
 * Making viewer 10002 present in room 20002 before entering yields one "online" group holding that
 * guard. Clicking the guard's row opens its user card. The open button adds the guard purchase
 * dialog.
 */
package com.selviren.yoyo.dialogFrag.room.guard.list;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.UserCardTest;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.OrderSongTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GuardListTest extends RoomTestBase {

    @Test
    public void theRoomsGuardsListByPresenceAndOpenTheirCardOrTheGuardPurchase() throws Exception {
        // The server thread also uses this state, so the audience is changed under its lock.
        synchronized (server.state()) {
            server.state().room("20002").audience.add("10002");
        }
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        room.findViewById(R.id.main_ui_guard).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("guard_list") != null);
        GuardListDialogFragment guards = (GuardListDialogFragment) room.getSupportFragmentManager().findFragmentByTag("guard_list");
        await(() -> guards.getDialog() != null);
        View list = guards.getDialog().getWindow().getDecorView();
        assertEquals("小鹿", OrderSongTest.text(list, R.id.text_name));
        ExpandableListView rows = list.findViewById(R.id.list_guard);
        ExpandableListAdapter adapter = rows.getExpandableListAdapter();
        // Only the online group exists, holding the one present guard.
        assertEquals(1, adapter.getGroupCount());
        assertEquals("在线 (1人)", OrderSongTest.text(adapter.getGroupView(0, true, null, rows), R.id.moregame_group_title));
        View guard = adapter.getChildView(0, 0, true, null, rows);
        assertEquals("新来的", ((TextView) guard.findViewById(R.id.list_sub_title)).getText().toString());

        // In the flat list the group header is position 0, so the first guard row is position 1.
        rows.performItemClick(guard, 1, 0);
        assertTrue(UserCardTest.text(UserCardTest.card(room), R.id.user_card_name_view).contains("新来的"));
        list.findViewById(R.id.text_open).performClick();
        // Running the pending transactions adds the purchase dialog at once, so it can be found
        // without waiting.
        room.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("guard_open"));
    }
}
