/*
 * Drives the search screen opened from the home tab against the test server. One test checks the
 * recommended live-room cards, search-as-you-type results and that an emptied key sends nothing.
 * The other checks that following from a result row needs a login and then toggles the follow both
 * in the app's user model and on the server. The helpers read and click rows through the result
 * list's adapter, and they rely on the main field that openSearch sets.
 */
package com.selviren.yoyo.fragment.main.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.dialogFrag.CommonDialogFrag;
import com.selviren.yoyo.fragment.main.home.HomeFragment;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {
    /**
     * Set by openSearch, and read by assertRoomOpened and the follow test's dialog lookup, so
     * openSearch must run first in each test.
     */
    private MainActivity main;

    @Test
    public void recommendsLiveRoomsThenSearchesTheTypedKeyButNeverAnEmptyOne() throws Exception {
        SearchFragment search = openSearch();
        ViewGroup cards = search.getView().findViewById(R.id.search_recommend_root);
        // The cards arrive asynchronously, so the test waits until there are four of them before
        // indexing into them.
        await(() -> cards.getChildCount() == 4);
        TextView title = cards.getChildAt(1).findViewById(R.id.search_recommend_cell_title);
        assertTrue(title.getText().toString().contains("阿星"));
        // The card at index 1 is the one checked above, and clicking it must start the room of uid
        // 20003.
        cards.getChildAt(1).performClick();
        assertRoomOpened("20003");

        EditText input = search.getView().findViewById(R.id.main_search_frag_search_input);
        input.setText("小");
        // No search key is pressed: typing alone hides the default panel and shows the results.
        await(() -> !search.getView().findViewById(R.id.main_search_frag_default_panel).isShown());
        // The key "小" matches exactly two results, so row 1 is the second one, which belongs to
        // room 20002.
        assertEquals(2, search.resultList.getAdapter().getCount());
        search.resultList.performItemClick(search.resultList.getAdapter().getView(1, null, search.resultList), 1, 1);
        assertRoomOpened("20002");

        // The server refuses an empty key with a message; typing it away or pressing search sends nothing.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Thread.sleep gives real time to work off the main thread, and idleFor advances the
        // paused main looper so delayed posts run; sleeping again and idling again lets any reply
        // land before the checks.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Had an empty-key request reached the server, its refusal text would be the latest toast.
        assertNotEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The earlier two results are still listed, so neither the emptied field nor the search
        // action replaced them.
        assertEquals(2, search.resultList.getAdapter().getCount());
    }

    @Test
    public void followFromResultsNeedsLoginThenTogglesTheFollow() throws Exception {
        SearchFragment search = openSearch();
        EditText input = search.getView().findViewById(R.id.main_search_frag_search_input);
        input.setText("200004");
        // The adapter can be null before the first search answers, so that is checked before
        // counting rows.
        await(() -> search.resultList.getAdapter() != null && search.resultList.getAdapter().getCount() == 1);
        // The user is not logged in yet, so the click must bring up the login prompt dialog and
        // not send a follow.
        follow(search);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag") != null);
        CommonDialogFrag prompt = (CommonDialogFrag) main.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag");
        assertNotNull(prompt);
        assertEquals("登录后就可以关注了", ((TextView) prompt.getView().findViewById(R.id.dialog_login_prompt_tv_msg)).getText().toString());
        assertFalse(server.state().userByName("tester").follows.contains("20004"));

        login("tester", "123456");
        follow(search);
        // Each follow click toggles: the first sets the follow in UserModel and on the server and
        // relabels the row, and the second undoes both.
        await(() -> UserModel.getInstance().isFollowed("20004"));
        assertTrue(server.state().userByName("tester").follows.contains("20004"));
        assertEquals("已关注", followText(search));
        follow(search);
        await(() -> !UserModel.getInstance().isFollowed("20004"));
        assertFalse(server.state().userByName("tester").follows.contains("20004"));
        assertEquals("关注", followText(search));
    }

    private SearchFragment openSearch() throws Exception {
        // Stores the activity in the main field for later helpers.
        main = start(MainActivity.class, new Intent());
        HomeFragment home = fragment(main, HomeFragment.class);
        View button = home.getView().findViewById(R.id.search_btn);
        await(button::isShown);
        button.performClick();
        // SearchFragment is added to the home fragment's child manager under the tag
        // "SearchFragment", so the lookup must go there and not to the activity's manager.
        await(() -> home.getChildFragmentManager().findFragmentByTag("SearchFragment") != null);
        return (SearchFragment) home.getChildFragmentManager().findFragmentByTag("SearchFragment");
    }

    private void assertRoomOpened(String uid) {
        // getNextStartedActivity takes the oldest recorded start off the queue, so successive
        // calls check successive room launches in order.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(uid, room.getStringExtra("uid"));
    }

    private static void follow(SearchFragment search) {
        // Asks the adapter for a new row at position 0 with no view to reuse, and clicks that
        // row's follow button, so the click runs against the adapter's current data.
        search.resultList.getAdapter().getView(0, null, search.resultList).findViewById(R.id.att_btn).performClick();
    }

    private static String followText(SearchFragment search) {
        // Builds the row again each time, so the label read reflects the follow state at the
        // moment of the call.
        View row = search.resultList.getAdapter().getView(0, null, search.resultList);
        return ((TextView) row.findViewById(R.id.att_txt)).getText().toString();
    }
}
