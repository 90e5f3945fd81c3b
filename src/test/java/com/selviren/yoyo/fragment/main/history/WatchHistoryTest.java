/*
 * Tests the watch history on the home tab. The user logs in, and the history opens as a child
 * fragment through the category button. The first test checks that the rooms show newest first and
 * that a tap opens that room. The second points the app at a closed port to get the error text and
 * retry button. It then restores the server and retries, which loads the cleared history and shows
 * the empty text with the grid hidden.
 */
package com.selviren.yoyo.fragment.main.history;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.fragment.main.home.HomeFragment;
import com.selviren.yoyo.record.UserRecord;

import org.junit.Test;

import java.net.ServerSocket;

import app.server.ServerApiConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WatchHistoryTest extends AppTest {

    @Test
    public void historyShowsTheRoomsEnteredLatestFirstAndOpensOne() throws Exception {
        HistoryFragment history = openHistory(loggedInHome());
        // The list loads asynchronously; the server's history for the user has two rooms.
        await(() -> history.gridView.getAdapter().getCount() == 2);
        // 20003 comes before 20001, so the room entered last leads.
        assertEquals("20003", ((UserRecord) history.gridView.getAdapter().getItem(0)).uid);
        assertEquals("20001", ((UserRecord) history.gridView.getAdapter().getItem(1)).uid);

        history.gridView.performItemClick(null, 0, 0);
        Intent room = shadowOf(history.getActivity()).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("20003", room.getStringExtra("uid"));
    }

    @Test
    public void noNetworkOffersRetryAndAnEmptyHistorySaysSo() throws Exception {
        HomeFragment home = loggedInHome();
        // Binding port 0 gets a free port, which is released when the try block closes, so
        // connections to it are refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ServerApiConfig.setHostUrl("http://127.0.0.1:" + closed + "/app", true);
        // Cleared now, so the retry below finds an empty history.
        server.state().userByName("tester").history.clear();
        HistoryFragment history = openHistory(home);
        View retry = history.getView().findViewById(R.id.retry_button);
        TextView text = history.getView().findViewById(R.id.empty_text);
        // The retry button shows once the request to the closed port fails.
        await(retry::isShown);
        assertEquals(history.getString(R.string.error_msg), text.getText().toString());

        // Points the app back at the test server before retrying; without this the retry fails
        // again.
        ServerApiConfig.setHostUrl(server.url(), true);
        retry.performClick();
        await(() -> !retry.isShown());
        assertEquals(history.getString(R.string.empty_result), text.getText().toString());
        // An empty result hides the grid and shows only the empty text.
        assertEquals(View.GONE, history.gridView.getVisibility());
    }

    /** The home tab, logged in on the main screen (which drops the session as it starts). */
    private HomeFragment loggedInHome() throws Exception {
        HomeFragment home = fragment(start(MainActivity.class, new Intent()), HomeFragment.class);
        // Login waits until the home view is shown; a login done earlier would be lost when the
        // main screen drops the session.
        await(() -> home.getView().findViewById(R.id.category_btn).isShown());
        login("tester", "123456");
        return home;
    }

    private static HistoryFragment openHistory(HomeFragment home) throws Exception {
        // The category button adds HistoryFragment under the tag "HistoryFragment" in the home
        // fragment's child manager, which is awaited before the cast.
        home.getView().findViewById(R.id.category_btn).performClick();
        await(() -> home.getChildFragmentManager().findFragmentByTag("HistoryFragment") != null);
        return (HistoryFragment) home.getChildFragmentManager().findFragmentByTag("HistoryFragment");
    }
}
