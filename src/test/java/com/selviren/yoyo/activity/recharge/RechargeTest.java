/*
 * Tests the recharge page. open logs in as tester, loads the start config and starts the page with
 * a balance extra of 5000. next taps the next button and returns the activity it started, or null
 * if it started none. verify types a friend's uid and taps the check. One test recharges for
 * oneself from the grid and for a verified friend with a typed amount. The other walks through the
 * friend and amount checks that stop the next step.
 */
package com.selviren.yoyo.activity.recharge;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.rechargeinfo.RechargeInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTest {

    private RechargeActivity open() throws Exception {
        login("tester", "123456");
        loadStartConfig();
        // As the Me tab opens it.
        return start(RechargeActivity.class, new Intent().putExtra("usercoin", "5000"));
    }

    private Intent next(RechargeActivity activity) {
        activity.findViewById(R.id.next).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // what was started after the last one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void verify(RechargeActivity activity, String uid) {
        ((EditText) activity.findViewById(R.id.et_recharge_friend)).setText(uid);
        activity.findViewById(R.id.bt_rechargeverify).performClick();
    }

    @Test
    public void rechargeForMyselfOrAVerifiedFriend() throws Exception {
        RechargeActivity activity = open();
        assertEquals("5000悠币", ((TextView) activity.findViewById(R.id.tv_recharge_balance)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.gridview_amount);
        // The GridView has no child views until populateItems builds them, and the clicks below
        // need them.
        shadowOf(grid).populateItems();
        // The fourth amount is chosen, and it is passed on formatted with a grouping comma as
        // 1,000.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // The chosen amount stays readable.
        TextView rmb = grid.getChildAt(3).findViewById(R.id.recharge_act_gridview_item_rmb);
        assertEquals(activity.getResources().getColor(R.color.white), rmb.getCurrentTextColor());
        Intent intent = next(activity);
        assertEquals(RechargeInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10001", intent.getStringExtra("uid"));
        assertEquals("1,000", intent.getStringExtra("userpayrmb"));

        // After the friend is verified, the friend's uid 10002 and the typed amount 20 are passed
        // on instead of tester's uid and the grid amount.
        activity.findViewById(R.id.rechargefriend).performClick();
        verify(activity, "10002");
        await(() -> "新来的".equals(((TextView) activity.findViewById(R.id.tv_friend_alias)).getText().toString()));
        ((EditText) activity.findViewById(R.id.et_recharge_amount_custom)).setText("20");
        intent = next(activity);
        assertEquals("10002", intent.getStringExtra("uid"));
        assertEquals("20", intent.getStringExtra("userpayrmb"));
    }

    @Test
    public void friendUidAndAmountChecks() throws Exception {
        RechargeActivity activity = open();
        activity.findViewById(R.id.rechargefriend).performClick();
        // Without a verified friend, next starts nothing and a toast is shown.
        assertNull(next(activity));
        assertEquals("请验证好友!", ShadowToast.getTextOfLatestToast());
        // An empty uid and a 15-digit uid are refused at once. 99999 is refused by the server, so
        // that case is awaited.
        verify(activity, "");
        assertEquals("请输入正确的好友UID", ShadowToast.getTextOfLatestToast());
        verify(activity, "123456789012345");
        assertEquals("请输入正确的好友UID", ShadowToast.getTextOfLatestToast());
        verify(activity, "99999");
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        verify(activity, "10002");
        await(() -> "新来的".equals(((TextView) activity.findViewById(R.id.tv_friend_alias)).getText().toString()));
        // A uid typed after the check is not the verified friend's.
        ((EditText) activity.findViewById(R.id.et_recharge_friend)).setText("10001");
        assertNull(next(activity));
        assertEquals("请验证好友!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_recharge_friend)).setText("10002");
        ((EditText) activity.findViewById(R.id.et_recharge_amount_custom)).setText("1234567890");
        // A ten-digit amount is refused even for the verified friend.
        assertNull(next(activity));
        assertEquals("一次性充值应小于10位数", ShadowToast.getTextOfLatestToast());
    }
}
