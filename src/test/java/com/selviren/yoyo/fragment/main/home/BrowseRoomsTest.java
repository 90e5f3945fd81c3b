/*
 * Tests the room grids of the home tab. The first test covers the category tabs and their rooms,
 * and the ad banner with one dot per ad. It also covers a pull to refresh that brings a newly live
 * room up, and opening a room. The second test starts the app against a closed port, checks the
 * error text, then retries against the test server with no rooms and finds an empty grid. grid,
 * gridView and uid read the category adapter's grids.
 */
package com.selviren.yoyo.fragment.main.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.showweb.ShowWebActivity;
import com.selviren.yoyo.record.UserRecord;

import org.junit.Test;

import java.net.ServerSocket;

import app.server.ServerApiConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BrowseRoomsTest extends AppTest {

    @Test
    public void roomsByCategoryWithBannerRefreshAndOpenRoom() throws Exception {
        HomeFragment home = fragment(start(MainActivity.class, new Intent()), HomeFragment.class);
        // The category adapter and the first grid's rooms both load asynchronously, so both are
        // awaited.
        await(() -> home.categoryAdapter != null && grid(home, 0).getCount() > 0);

        // "热门" holds every room, the live ones first; a category tab shows that category's rooms.
        assertEquals(4, home.categoryAdapter.getCount());
        // The first category ("热门") holds all 8 rooms, led by 20002.
        assertEquals(8, grid(home, 0).getCount());
        assertEquals("20002", uid(grid(home, 0), 0));
        // The category_tabs view holds the tab strip as child 0, whose child 1 is the second
        // category's tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.category_tabs)).getChildAt(0);
        assertEquals("颜值", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        await(() -> grid(home, 1).getCount() > 0);
        // The second category shows three rooms in the order 20002, 20006, 20008.
        assertEquals("20002 20006 20008", uid(grid(home, 1), 0) + " " + uid(grid(home, 1), 1) + " " + uid(grid(home, 1), 2));

        // The banner shows the index ads with a dot each; a tap opens the ad's page.
        assertEquals(2, home.adPager.getAdapter().getCount());
        // ad_layout has one dot per ad, as many as the banner's pages.
        assertEquals(2, ((ViewGroup) home.getView().findViewById(R.id.ad_layout)).getChildCount());
        // Tapping the first page starts ShowWebActivity on ad 1's page.
        home.adPager.getChildAt(0).performClick();
        Intent page = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/page/ad/1.html?isApp=1", page.getBundleExtra("data").getString("url"));

        // Pulling down asks the server again: a room that went live since moves up. (The pull's
        // scroll animation runs on the wall clock, which a paused looper never reaches.)
        server.state().room("20008").isLive = 1;
        // Calling the handler's onRefreshBegin starts the reload that a pull would start.
        new HomePullRefreshHandler(home).onRefreshBegin(home.refreshLayout);
        // Now live, 20008 moves from third to second place in the second category.
        await(() -> "20008".equals(uid(grid(home, 1), 1)));

        // A tap on a room opens it.
        gridView(home, 0).performItemClick(null, 1, 1);
        Intent room = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(uid(grid(home, 0), 1), room.getStringExtra("uid"));
    }

    @Test
    public void noNetworkShowsRetryThatLoadsAndAnEmptyServerShowsNoRooms() throws Exception {
        int closed;
        // Port 0 yields a free port that is closed again, so the app's requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ServerApiConfig.setHostUrl("http://127.0.0.1:" + closed + "/app", true);
        // Emptied now, so the retry below loads no rooms.
        server.state().rooms.clear();
        HomeFragment home = fragment(start(MainActivity.class, new Intent()), HomeFragment.class);
        TextView errorText = home.getView().findViewById(R.id.error_text);
        await(() -> errorText.isShown());
        assertEquals(home.getString(R.string.error_msg), errorText.getText().toString());

        ServerApiConfig.setHostUrl(server.url(), true);
        // The retry reloads against the test server restored just before.
        home.getView().findViewById(R.id.load_retry_button).performClick();
        // list_container shows only after a successful load.
        await(() -> home.categoryAdapter != null && home.getView().findViewById(R.id.list_container).isShown());
        assertEquals(0, grid(home, 0).getCount());
    }

    /**
     * The adapter of the grid for category index category; gridView returns the grid view itself.
     */
    private static ListAdapter grid(HomeFragment home, int category) {
        return home.categoryAdapter.getGrid(category).getAdapter();
    }

    private static GridView gridView(HomeFragment home, int category) {
        return home.categoryAdapter.getGrid(category);
    }

    /**
     * Items are UserRecord, and the room's uid is read off them.
     */
    private static String uid(ListAdapter adapter, int position) {
        return ((UserRecord) adapter.getItem(position)).uid;
    }
}
