/*
 * Tests the pages of the main screen's rankings. openRank starts MainActivity, opens the rank
 * fragment and selects a page, then waits for its view. list, uid and assertRoomOpened read the
 * page's list and the started room. Singer, hot and gift week-star rows open the anchor's room; a
 * regal row opens a user card instead. The family page switches period through a popup and opens a
 * family's detail screen.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.detail.FamilyDetailActivity;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.RoomCardFragDialog;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.RankServerRecord.FamilyRankItemRecord;
import com.selviren.yoyo.record.server.RankServerRecord.GiftRankSingerLastRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RankingsTest extends AppTest {
    /**
     * Set by openRank, which every test calls first.
     */
    private MainActivity main;
    private RankChangedFragment rank;

    @Test
    public void singerRegalAndHotListsByPeriodOpenRoomsOrCards() throws Exception {
        openRank(0);
        ListView singers = list(0, R.id.listView);
        // Page 0 lists two singers for the default period, led by 20003.
        await(() -> singers.getAdapter().getCount() == 2);
        assertEquals("20003", uid(singers, 0));
        TextView total = rank.fragments.get(0).getView().findViewById(R.id.totalTab);
        total.performClick();
        // The total period has three singers.
        assertEquals(3, singers.getAdapter().getCount());
        // Tapped again, the chosen period stays marked.
        total.performClick();
        assertEquals(main.getResources().getColor(R.color.color_rank_selected), total.getCurrentTextColor());
        // 20004 leads the total.
        assertEquals("20004", uid(singers, 0));
        singers.performItemClick(null, 0, 0);
        assertRoomOpened("20004");

        ListView hot = list(2, R.id.listView);
        // Page 2 (hot) lists 20002 then 20003.
        assertEquals("20002 20003", uid(hot, 0) + " " + uid(hot, 1));
        hot.performItemClick(null, 0, 0);
        assertRoomOpened("20002");

        // A rich user opens his card, not a room.
        ListView regal = list(1, R.id.listView);
        // Page 1 (regal) lists users 10001 and 10002.
        assertEquals("10001 10002", uid(regal, 0) + " " + uid(regal, 1));
        regal.performItemClick(null, 1, 1);
        // Runs the pending transaction at once, so the card fragment can be found by tag below.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(shadowOf(main).getNextStartedActivity());
        Fragment card = main.getSupportFragmentManager().findFragmentByTag(RoomCardFragDialog.class.getName());
        // The card is tagged with RoomCardFragDialog's class name and gets the tapped user's uid
        // as an argument.
        assertEquals("10002", card.getArguments().getString("uid"));
    }

    @Test
    public void weekStarsOfEachGiftOpenTheAnchorsRoom() throws Exception {
        openRank(4);
        ListView stars = list(4, R.id.rank_list);
        // Page 4 lists three week stars.
        await(() -> stars.getAdapter().getCount() == 3);
        GiftRankSingerLastRecord first = (GiftRankSingerLastRecord) stars.getAdapter().getItem(0);
        // The first row holds the gift name, its count 99 and anchor 20002.
        assertEquals("鲜花 99 20002", first.name + " " + first.num + " " + first.uid);
        assertEquals("跑车", ((GiftRankSingerLastRecord) stars.getAdapter().getItem(2)).name);
        stars.performItemClick(null, 2, 2);
        // Tapping the third row opens 20003's room.
        assertRoomOpened("20003");
    }

    @Test
    public void familyRankWithItsConditionPopupOpensTheFamily() throws Exception {
        openRank(3);
        RankFragment families = (RankFragment) rank.fragments.get(3);
        // The default period holds one family.
        await(() -> families.rankItems.size() == 1);
        assertEquals("星光家族", families.rankItems.get(0).name);

        // The income title shows this month; tapped again it offers the periods.
        View income = families.getView().findViewById(R.id.layout_rank_rich_title);
        income.performClick();
        income.performClick();
        ListView periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // The popup offers three periods; picking index 2 switches the title to the total.
        assertEquals(3, periods.getAdapter().getCount());
        periods.performItemClick(null, 2, 2);
        assertEquals("总榜", ((TextView) income.findViewById(R.id.txt_sub_title_name)).getText().toString());
        FamilyRankItemRecord top = (FamilyRankItemRecord) families.listView.getAdapter().getItem(0);
        assertEquals("月光家族 3000", top.name + " " + top.bean);
        // The total lists two families, led by the one with 3000 beans.
        assertEquals(2, families.listView.getAdapter().getCount());
        // Opened again, the popup marks the period chosen, also on a row its list reuses.
        income.performClick();
        ListView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        View row = again.getAdapter().getView(0, null, again);
        // A row built fresh for position 0 has its status mark hidden.
        assertEquals(View.GONE, row.findViewById(R.id.frag_main_rank_popupwindow_item_status).getVisibility());
        // Reusing that row for position 2 must show the mark, so the adapter has to set the
        // visibility on every bind.
        row = again.getAdapter().getView(2, row, again);
        assertEquals(View.VISIBLE, row.findViewById(R.id.frag_main_rank_popupwindow_item_status).getVisibility());

        families.listView.performItemClick(null, 0, 0);
        Intent family = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyDetailActivity.class.getName(), family.getComponent().getClassName());
        // The family's id goes as the string extra "2".
        assertEquals("2", family.getStringExtra("id"));
    }

    /** Opens the rank tab of the main screen at the page, once the rankings have come. */
    private void openRank(int page) throws Exception {
        main = start(MainActivity.class, new Intent());
        // main.messageTab leads to the RankChangedFragment read next.
        main.messageTab.performClick();
        rank = fragment(main, RankChangedFragment.class);
        ((TabLayout) rank.getView().findViewById(R.id.rank_change_tab_main)).getTabAt(page).select();
        // Each page's view is created only once it is shown, so it is awaited after selecting the
        // tab.
        await(() -> rank.fragments.get(page).getView() != null);
    }

    private ListView list(int page, int id) {
        return rank.fragments.get(page).getView().findViewById(id);
    }

    /**
     * Rows of these lists are UserRecord.
     */
    private static String uid(ListView list, int position) {
        return ((UserRecord) list.getAdapter().getItem(position)).uid;
    }

    private void assertRoomOpened(String uid) {
        // Takes the next started intent off the queue, so each call checks only the room the last
        // tap opened.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(uid, room.getStringExtra("uid"));
    }
}
