/*
 * Tests the entries of the main screen's found tab, each of which starts another screen. openFound
 * starts MainActivity and waits for the start config and host URL from the test server. It then
 * keeps the entry list in a field that tap searches by string resource id. The tests check the ad
 * list and the web page one of its ads opens, the login prompt that games show until the user logs
 * in, and the mission, family and shop screens.
 */
package com.selviren.yoyo.fragment.main.found;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.ad.AdActivity;
import com.selviren.yoyo.activity.family.set.FamilySetActivity;
import com.selviren.yoyo.activity.game.GameActivity;
import com.selviren.yoyo.activity.guide.GuideTaskActivity;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.shop.ShopActivity;
import com.selviren.yoyo.activity.showweb.ShowWebActivity;
import com.selviren.yoyo.dialogFrag.CommonDialogFrag;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FoundListTest extends AppTest {
    /**
     * Set by openFound and read by tap, so every test must call openFound first.
     */
    private MainActivity main;
    private ListView entries;

    @Test
    public void activitiesListTheUserCenterAdsAndOpenTheirPages() throws Exception {
        openFound();
        tap(R.string.string_found_intimate);
        // startNext, from AppTest, hands back the started AdActivity so its views can be read.
        AdActivity ads = startNext(AdActivity.class);
        ListView list = ads.findViewById(R.id.ad_listview);
        // The ad list holds one ad.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(ads).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), page.getComponent().getClassName());
        // The ad's page URL is the server URL plus its path with isApp=1; the game page below has
        // no such suffix.
        assertEquals(server.url() + "/page/ad/3.html?isApp=1", page.getBundleExtra("data").getString("url"));
        assertEquals("充值有礼", page.getBundleExtra("data").getString("name"));
    }

    @Test
    public void gamesAskForLoginThenListTheGamesToPlay() throws Exception {
        openFound();
        tap(R.string.string_found_game);
        // While logged out, the game entry shows a login prompt dialog and starts no activity.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag") != null);
        CommonDialogFrag prompt = (CommonDialogFrag) main.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag");
        assertEquals("登录后就可以玩游戏喽~", ((TextView) prompt.getView().findViewById(R.id.dialog_login_prompt_tv_msg)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // After login, the same entry starts GameActivity.
        login("tester", "123456");
        tap(R.string.string_found_game);
        GameActivity games = startNext(GameActivity.class);
        ListView list = games.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 1);
        // Builds a fresh row for position 0 (null convertView) and clicks its button, without
        // waiting for the list to lay out its children.
        list.getAdapter().getView(0, null, list).findViewById(R.id.game_btn).performClick();
        Intent page = shadowOf(games).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/page/game/1.html", page.getBundleExtra("data").getString("url"));
    }

    @Test
    public void missionFamilyAndShopEntriesOpenTheirScreens() throws Exception {
        openFound();
        tap(R.string.string_found_mission);
        // getNextStartedActivity takes the started intent off the queue, so each assertion sees
        // only the screen its own tap started.
        assertEquals(GuideTaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(R.string.string_found_family);
        assertEquals(FamilySetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(R.string.string_found_shop);
        assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The found tab of the main screen, once the start config (with the ads) has come. */
    private void openFound() throws Exception {
        main = start(MainActivity.class, new Intent());
        // Waits until the start config has come and the host URL is the test server's, so
        // server.url() in the URL assertions matches what the app builds.
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null
                && server.url().equals(CommonModel.getInstance().getHostUrl()));
        // Clicking main.rankTab brings up the FoundFragment read next.
        main.rankTab.performClick();
        entries = fragment(main, FoundFragment.class).getView().findViewById(R.id.found_list_enable);
    }

    /** Taps the entry with the name. */
    private void tap(int name) {
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Entries are matched on their string resource id as ints, so the first match wins. If
            // none matches, the AssertionError names the string.
            if (((FoundListItemRecord) entries.getAdapter().getItem(i)).getFoundItemName() == name) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + main.getString(name));
    }
}
