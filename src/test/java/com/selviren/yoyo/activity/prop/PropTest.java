package com.selviren.yoyo.activity.prop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PropTest extends AppTest {

    /** The list of the pager's page (nice ids or mounts) that is of the given kind. */
    static <T extends ListView> T page(PropActivity page, Class<T> kind) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.yuehu_list);
            if (list.getClass() == kind) {
                return kind.cast(list);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    JsonObject mount(int group) {
        String name = group == 0 ? "general" : "vip";
        return server.state().seed.getAsJsonObject("props").getAsJsonObject("10001").getAsJsonObject("mount")
                .getAsJsonArray(name).get(0).getAsJsonObject();
    }

    @Test
    public void niceIdAndMountAreTakenIntoUse() throws Exception {
        // The icons' address comes with the app-start config, which Main fetches (and logs out).
        start(MainActivity.class, new Intent());
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null
                && server.url().equals(CommonModel.getInstance().getHostUrl()));
        login("tester", "123456");
        PropActivity page = start(PropActivity.class, new Intent());
        await(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getChildCount() == 2);
        ListView nice = page(page, ListView.class);
        await(() -> nice.getChildCount() == 1);
        assertEquals("888888", text(nice.getChildAt(0), R.id.order_title));
        nice.performItemClick(nice.getChildAt(0), 0, 0);
        await(() -> "888888".equals(server.state().user("10001").niceId));
        await(() -> ((RadioButton) nice.getChildAt(0).findViewById(R.id.radio_button)).isChecked());

        // Mounts: the bike is idle and the VIP car in use; riding the bike parks the car.
        page.findViewById(R.id.prop_tab_car).performClick();
        ExpandableListView mounts = page(page, ExpandableListView.class);
        await(() -> mounts.getChildCount() == 4);
        View bike = mounts.getChildAt(1);
        assertEquals("自行车", text(bike, R.id.prop_name));
        assertEquals("启用", text(bike, R.id.btn_turnon));
        bike.findViewById(R.id.btn_turnon).performClick();
        await(() -> "使用中".equals(mount(0).get("status").getAsString()));
        assertEquals("闲置中", mount(1).get("status").getAsString());
        await(() -> "停用".equals(text(mounts.getChildAt(1), R.id.btn_turnon)));
        assertEquals("启用", text(mounts.getChildAt(3), R.id.btn_turnon));
        assertTrue(page.currentTab == 1);
    }
}
