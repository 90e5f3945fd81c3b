/*
 * Checks the shop's sections against the server's seed data and provides helpers that other tests
 * reuse. loaded waits until the mount, nice-id and tool lists all have adapters; mount builds a
 * group row's grid through the adapters and returns one cell, so a click works without the list
 * being scrolled into view; dialogMessage reads the message of the "TipDialogFrag" dialog. The
 * first test reads the VIP text, sorts a mount group both ways and counts nice-id groups and
 * tools. The second shows a VIP-only mount refused locally and a guard mount granted once server
 * state lists the guard.
 */
package com.selviren.yoyo.activity.shop;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.adapter.NiceRecordsAdapter;
import app.ui.adapter.ShopCarAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopTest extends AppTest {

    /** The shop (as the found tab opens it), once its lists are loaded. */
    public static ShopActivity loaded(ShopActivity shop) throws Exception {
        // Adapters appear only after the data arrives, and tests use all three lists, so the
        // helper waits for every one.
        await(() -> list(shop, R.id.shop_mount_list).getAdapter() != null && list(shop, R.id.shop_nice_list).getAdapter() != null
                && list(shop, R.id.shop_tool_list).getAdapter() != null);
        return shop;
    }

    static ListView list(ShopActivity shop, int id) {
        return (ListView) shop.findViewById(id);
    }

    /** The grid cell of a mount: group row, then its place in the group. */
    public static View mount(ShopActivity shop, int group, int index) {
        ListView list = list(shop, R.id.shop_mount_list);
        // With a null convert view getView inflates a fresh row not attached to the list; its
        // grid's adapter is used the same way.
        GridView grid = (GridView) list.getAdapter().getView(group, null, list).findViewById(R.id.choice_mount_gird);
        return grid.getAdapter().getView(index, null, grid);
    }

    /**
     * Reads the group's items in adapter order, so the result shows the order after a sort click.
     */
    private static List<String> prices(ShopCarAdapter adapter, int group) {
        List<String> prices = new ArrayList<>();
        for (ShopCarRecord.CarMount mount : adapter.getGroupItems(group)) {
            prices.add(mount.price);
        }
        return prices;
    }

    private static String dialogMessage(ShopActivity shop) {
        // Pending transactions run first so a dialog shown a moment ago can be found by its tag.
        shop.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("TipDialogFrag");
        return ((TextView) dialog.getView().findViewById(R.id.dialog_tip_tv_msg)).getText().toString();
    }

    @Test
    public void theShopListsVipMountsNiceIdsAndTools() throws Exception {
        login("tester", "123456");
        loadStartConfig();
        ShopActivity shop = loaded(start(ShopActivity.class, new Intent()));
        // The VIP section is the one shown when the shop opens.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_vip_page).getVisibility());
        assertEquals("紫色VIP  10000悠币/月", ((TextView) shop.findViewById(R.id.shop_vip_purple)).getText().toString());

        shop.findViewById(R.id.shop_tab_mount).performClick();
        ListView mounts = list(shop, R.id.shop_mount_list);
        assertEquals(View.VISIBLE, mounts.getVisibility());
        ShopCarAdapter cars = (ShopCarAdapter) mounts.getAdapter();
        // Three mount groups; group 0 is the ordinary mounts.
        assertEquals(3, cars.getCount());
        View row = cars.getView(0, null, mounts);
        assertEquals("普通座驾", ((TextView) row.findViewById(R.id.group_section)).getText().toString());
        row.findViewById(R.id.price_high2low).performClick();
        // The sort buttons on the group header reorder group 0 inside the adapter: high to low
        // gives 8000, 2000, 1000, 500.
        assertEquals(Arrays.asList("8000", "2000", "1000", "500"), prices(cars, 0));
        row.findViewById(R.id.price_low2high).performClick();
        assertEquals(Arrays.asList("500", "1000", "2000", "8000"), prices(cars, 0));
        // A group smaller than one grid row still gets its row.
        assertTrue(cars.getView(1, null, mounts).findViewById(R.id.choice_mount_gird).getLayoutParams().height > 0);

        NiceRecordsAdapter nice = (NiceRecordsAdapter) list(shop, R.id.shop_nice_list).getAdapter();
        assertEquals(2, nice.getCount());
        // The first nice-id group holds two numbers; the second is the monthly group.
        assertEquals(2, ((ShopNiceRecords) nice.getItem(0)).records.size());
        assertEquals("包月靓号", ((ShopNiceRecords) nice.getItem(1)).name);
        assertEquals(2, list(shop, R.id.shop_tool_list).getAdapter().getCount());
    }

    @Test
    public void aGuardClaimsHisFreeMountAndAVipMountIsForPurpleVips() throws Exception {
        login("tester", "123456");
        loadStartConfig();
        ShopActivity shop = loaded(start(ShopActivity.class, new Intent()));
        mount(shop, 1, 0).performClick();
        // The VIP-only mount in group 1 is refused in a dialog for a user without purple VIP.
        assertEquals("您还不是紫钻VIP，无法领取VIP专属座驾", dialogMessage(shop));

        View gold = mount(shop, 2, 0);
        gold.performClick();
        // The server refuses the guard mount in group 2 with a toast until the user guards.
        await(() -> "开通守护后才可以领取".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            // Adding the guard id to the user's guards in server state is enough for the same
            // click to succeed.
            server.state().user("10001").guards.add("152001");
        }
        gold.performClick();
        // The mount is stored under id "163001" before the success dialog appears.
        await(() -> server.state().user("10001").mounts.containsKey("163001"));
        await(() -> "领取成功".equals(dialogMessage(shop)));
    }
}
