/*
 * Tests the props page, whose ViewPager holds two pages at a time, each with a list under
 * yuehu_list. page finds the page whose list is exactly the given class, which tells the plain
 * ListView apart from the ExpandableListView of mounts. The test takes a nice id into use and
 * rides a mount. It then puts the nice id back while a mount reply comes first, and finally opens
 * the nick name editor from the rename card.
 */
package com.selviren.yoyo.activity.prop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.name.UpdateNickNameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PropTest extends AppTest {

    /** The list of the pager's page (nice ids or mounts) that is of the given kind. */
    static <T extends ListView> T page(PropActivity page, Class<T> kind) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.yuehu_list);
            // The classes are compared for equality instead of using instanceof.
            // ExpandableListView extends ListView, so instanceof would let it match a ListView
            // search.
            if (list.getClass() == kind) {
                return kind.cast(list);
            }
        }
        // Thrown when no current page holds a list of that class.
        throw new AssertionError("no " + kind.getSimpleName());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void niceIdAndMountAreTakenIntoUseAndTheRenameCardLeadsToTheNickName() throws Exception {
        loadStartConfig();
        server.state().user("10001").props.put("174001", 1);
        login("tester", "123456");
        PropActivity page = start(PropActivity.class, new Intent());
        await(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getChildCount() == 2);
        ListView nice = page(page, ListView.class);
        // Tester owns one nice id. Tapping it makes it tester's niceId on the server and checks
        // the row's radio button.
        await(() -> nice.getChildCount() == 1);
        assertEquals("666999", text(nice.getChildAt(0), R.id.order_title));
        nice.performItemClick(nice.getChildAt(0), 0, 0);
        await(() -> "666999".equals(server.state().user("10001").niceId));
        await(() -> ((RadioButton) nice.getChildAt(0).findViewById(R.id.radio_button)).isChecked());

        // Mounts: the bike is idle and the VIP mount ridden; riding the bike gets off the other.
        page.findViewById(R.id.prop_tab_car).performClick();
        ExpandableListView mounts = page(page, ExpandableListView.class);
        // Of the four rows, index 1 is the bike and index 3 is the ridden mount. Riding the bike
        // sets mount 161001 and turns the button at index 3 back.
        await(() -> mounts.getChildCount() == 4);
        View bike = mounts.getChildAt(1);
        assertEquals("单车", text(bike, R.id.prop_name));
        assertEquals("启用", text(bike, R.id.btn_turnon));
        bike.findViewById(R.id.btn_turnon).performClick();
        await(() -> "161001".equals(server.state().user("10001").mount));
        await(() -> "停用".equals(text(mounts.getChildAt(1), R.id.btn_turnon)));
        assertEquals("启用", text(mounts.getChildAt(3), R.id.btn_turnon));
        // Switching to the car tab sets currentTab to 1.
        assertTrue(page.currentTab == 1);

        // The nice id tapped again is put back; a ride's reply that comes first leaves it waiting.
        nice.performItemClick(nice.getChildAt(0), 0, 0);
        // A mount reply with null data is passed straight to onServerData before the nice id's own
        // reply comes. The radio button must still end up unchecked.
        page.onServerData("call_server_method_user_mount", null);
        await(() -> !((RadioButton) nice.getChildAt(0).findViewById(R.id.radio_button)).isChecked());

        // The tools page (the last) lists the rename card, whose button opens the nick name editor.
        page.findViewById(R.id.prop_tab_prop).performClick();
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        // The test waits until the second page's list has its single row.
        await(() -> pager.getChildCount() == 2 && ((ListView) pager.getChildAt(1).findViewById(R.id.yuehu_list)).getChildCount() == 1);
        View card = ((ListView) pager.getChildAt(1).findViewById(R.id.yuehu_list)).getChildAt(0);
        assertEquals("改名卡", text(card, R.id.prop_name));
        card.findViewById(R.id.btn_turnon).performClick();
        startNext(UpdateNickNameActivity.class);
    }
}
