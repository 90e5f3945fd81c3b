/*
 * Checks the family detail screen, reached from the family list, from the Me tab for a member, or
 * started directly with an id extra. The action button's label follows whether the logged-in user
 * belongs to the shown family. The button is hidden on another family's page for a user already in
 * a family. Membership is checked on the server through FamilyApi.familyOf. The last test
 * dismisses the guide page by touching the centre of its arrow drawable, which is read by
 * reflection.
 */
package com.selviren.yoyo.activity.family.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.addition.GuidePage;
import com.selviren.yoyo.activity.family.set.FamilySetActivity;
import com.selviren.yoyo.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.FamilyApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FamilyDetailTest extends AppTest {

    @Test
    public void opensFromTheListWithMembersThenJoinsAndLeaves() throws Exception {
        login("tester", "123456");
        FamilySetActivity families = start(FamilySetActivity.class, new Intent());
        // The list sits in the ViewPager's first page, and firstRow returns null until row 0 is
        // laid out, so await can poll it.
        await(() -> firstRow(families) != null);
        firstRow(families).performClick();
        FamilyDetailActivity detail = startNext(FamilyDetailActivity.class);
        TextView button = (TextView) detail.findViewById(R.id.btn_action);
        RecyclerView members = (RecyclerView) detail.findViewById(R.id.memberList);
        // Waiting for both the member adapter and the join label makes sure the header fields and
        // the member list are filled before the asserts.
        await(() -> members.getAdapter() != null && "加入家族".equals(button.getText().toString()));
        assertEquals("星光家族(1)", text(detail, R.id.tv_title));
        assertEquals("小鹿", text(detail, R.id.tv_chief));
        assertEquals("主播 2 人", text(detail, R.id.tv_zhuboNum));
        assertEquals(3, members.getAdapter().getItemCount());

        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        await(() -> "退出家族".equals(button.getText().toString()));
        // Joining puts tester, user 10001, into family 1 on the server; leaving removes the
        // membership entirely, so familyOf returns null.
        assertEquals("1", FamilyApi.familyOf(server.state(), "10001").get("id").getAsString());
        button.performClick();
        await(() -> "加入家族".equals(button.getText().toString()));
        assertNull(FamilyApi.familyOf(server.state(), "10001"));
    }

    @Test
    public void opensMyFamilyFromTheMeTabAndHidesJoiningAnother() throws Exception {
        // The main screen is already up when newbie logs in, and the family row on its Me tab
        // opens newbie's own family with the leave label.
        MainActivity main = start(MainActivity.class, new Intent());
        login("newbie", "123456");
        main.meTab.performClick();
        main.findViewById(R.id.rl_family).performClick();
        FamilyDetailActivity mine = startNext(FamilyDetailActivity.class);
        TextView button = (TextView) mine.findViewById(R.id.btn_action);
        await(() -> "退出家族".equals(button.getText().toString()));

        // A different family opened by id shows its title, but its action button is gone for
        // newbie.
        FamilyDetailActivity other = start(FamilyDetailActivity.class, new Intent().putExtra("id", "2"));
        await(() -> "月光家族(2)".equals(text(other, R.id.tv_title)));
        assertEquals(View.GONE, other.findViewById(R.id.btn_action).getVisibility());
    }

    @Test
    public void joiningNeedsLogin() throws Exception {
        // Without a login the join label still shows; tapping it gives the login toast and leaves
        // user 20005 in family 2.
        FamilyDetailActivity detail = start(FamilyDetailActivity.class, new Intent().putExtra("id", "2"));
        TextView button = (TextView) detail.findViewById(R.id.btn_action);
        await(() -> "加入家族".equals(button.getText().toString()));
        button.performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", FamilyApi.familyOf(server.state(), "20005").get("id").getAsString());
    }

    @Test
    public void theGuideGoesOnATapOnItsArrow() throws Exception {
        FamilyDetailActivity detail = start(FamilyDetailActivity.class, new Intent().putExtra("id", "1"));
        String tag = GuidePage.class.getName();
        // The guide is added as a fragment tagged with its class name, and the wait gives the
        // screen time to add it.
        await(() -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null);
        GuidePage guide = (GuidePage) detail.getSupportFragmentManager().findFragmentByTag(tag);
        // The arrow's bounds come from the private arrowDrawable field, so renaming that field
        // breaks this test.
        Field arrow = GuidePage.class.getDeclaredField("arrowDrawable");
        arrow.setAccessible(true);
        Rect bounds = ((Drawable) arrow.get(guide)).getBounds();
        // A finger lands between pixels.
        float x = bounds.centerX() + 0.5f;
        float y = bounds.centerY() + 0.5f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make the tap; executePendingTransactions
        // then applies the removal, so the tag lookup sees it.
        guide.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        guide.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        detail.getSupportFragmentManager().executePendingTransactions();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag(tag));
    }

    private static View firstRow(FamilySetActivity families) {
        // Only a laid-out holder has an itemView, so a null holder means row 0 has not been shown
        // yet.
        RecyclerView.ViewHolder row = ((RecyclerView) ((android.support.v4.view.ViewPager)
                families.findViewById(R.id.family_viewpager)).getChildAt(0)).findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
