/*
 * Tests the followed anchors grid on the home tab. One test logs in, adds a follow on the server
 * and comes back to the main screen. It then checks that the grid lists the follows with the new
 * one last and that a tap opens the anchor's room. The other test checks that a logged-out home
 * gets no adapter for that grid.
 */
package com.selviren.yoyo.fragment.main.home;

import android.content.Intent;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.record.UserRecord;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FollowedAnchorsTest extends AppTest {

    @Test
    public void loggedInHomeShowsTheFollowedAnchorsAndOpensTheirRooms() throws Exception {
        // The main screen drops the session cookie as it starts; the follows show once the user,
        // logged in, comes back to it.
        MainActivity main = start(MainActivity.class, new Intent());
        HomeFragment home = fragment(main, HomeFragment.class);
        login("tester", "123456");
        // Added on the server after login; comeBack makes the main screen load the follows, now
        // three.
        server.state().userByName("tester").follows.add("20005");
        comeBack(main);
        await(() -> home.attentionGrid.getAdapter() != null);

        assertEquals(3, home.attentionGrid.getAdapter().getCount());
        // The follow just added comes last.
        assertEquals("20005", ((UserRecord) home.attentionGrid.getAdapter().getItem(2)).uid);
        home.attentionGrid.performItemClick(null, 0, 0);
        Intent room = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        // Tapping position 0 opens room 20002.
        assertEquals("20002", room.getStringExtra("uid"));
    }

    @Test
    public void loggedOutHomeAsksForNoFollows() throws Exception {
        HomeFragment home = fragment(start(MainActivity.class, new Intent()), HomeFragment.class);
        // Waits for the room grid to load, so a follows load, had there been one, would also have
        // had time to finish.
        await(() -> home.categoryAdapter != null && home.categoryAdapter.getGrid(0).getAdapter().getCount() > 0);
        assertNull(home.attentionGrid.getAdapter());
    }
}
