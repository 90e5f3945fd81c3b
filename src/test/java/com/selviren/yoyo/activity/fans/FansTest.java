/*
 * Checks the fans page of a logged-in singer. The fans tab lists one follower by uid, and the
 * guard tab lists one guard with a name and an expiry text. Server state is seeded before login,
 * so the follower already exists when the page first loads.
 */
package com.selviren.yoyo.activity.fans;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FansTest extends AppTest {

    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myFansAndMyGuardsAreListed() throws Exception {
        // Makes user 10002 a follower of 20001, the account that the singer login below resolves
        // to.
        server.state().user("10002").follows.add("20001");
        login("singer", "123456");
        FansActivity page = start(FansActivity.class, new Intent());
        ListView list = (ListView) page.findViewById(R.id.fansList);
        // Both the single list row and the guard tab's count text are awaited, because they may
        // arrive separately.
        await(() -> list.getChildCount() == 1 && "我的守护 (1)".equals(text(page.getWindow().getDecorView(), R.id.guardTab)));
        assertEquals("粉丝 (1)", text(page.getWindow().getDecorView(), R.id.fansTab));
        assertEquals("10002", text(list.getChildAt(0), R.id.item_user_list_2_uid));

        page.findViewById(R.id.guardTab).performClick();
        // Only guard rows contain a guest_name view, so finding one shows that the list was
        // rebuilt for the new tab.
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.guest_name) != null);
        assertEquals("新来的", text(list.getChildAt(0), R.id.guest_name));
        assertEquals("有效期至：2030-01-01", text(list.getChildAt(0), R.id.guard_item_expire_time));
    }
}
