/*
 * Opens the room's audience list and reads its count. Other tests reuse audience() and count() to
 * reach users' cards. The test adds viewers to room 20002 in the server state and checks that the
 * count, the rows and the sofa marks follow the change.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomAudience;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AudienceTest extends RoomTestBase {

    /** Opens the audience list from the full-screen overlay, as a viewer taps it. */
    public static View audience(MediaRoomActivity room) throws Exception {
        // The list opens as a dialog fragment tagged "simple_dialog_audience". The await waits for
        // the fragment, then for its dialog and list view, and the dialog's decor view is returned
        // so that callers can find any view inside it.
        room.findViewById(R.id.main_ui_audience_more).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("simple_dialog_audience") != null);
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("simple_dialog_audience");
        await(() -> dialog.getDialog() != null && dialog.getDialog().findViewById(R.id.audience_list_view) != null);
        return dialog.getDialog().getWindow().getDecorView();
    }

    public static String count(View audience) {
        return ((TextView) audience.findViewById(R.id.audience_count)).getText().toString();
    }

    @Test
    public void theAudienceListShowsWhoIsInTheRoomAndTheSofaSeatsAndFollowsTheRefresh() throws Exception {
        // Changes to server.state() are made inside a block synchronized on that object.
        synchronized (server.state()) {
            server.state().room("20002").audience.add("10002");
        }
        login("tester", "123456");
        View audience = audience(enter("20002"));
        // After 10002 is added, the count reads "(观众 2人)".
        await(() -> "(观众 2人)".equals(count(audience)));
        ListView list = audience.findViewById(R.id.audience_list_view);
        // The adapter holds one item more than the count. The row helper in ManageUserTest
        // likewise starts its search at position 1.
        assertEquals(3, list.getAdapter().getCount());
        // With this audience only the first sofa mark is shown.
        assertEquals(View.VISIBLE, audience.findViewById(R.id.sofa_mark_1).getVisibility());
        assertEquals(View.GONE, audience.findViewById(R.id.sofa_mark_2).getVisibility());

        synchronized (server.state()) {
            server.state().room("20002").audience.add("20003");
        }
        // Adding 20003 later changes the count to three without reopening the list, so the open
        // list follows the room's refresh.
        await(() -> "(观众 3人)".equals(count(audience)));
    }
}
