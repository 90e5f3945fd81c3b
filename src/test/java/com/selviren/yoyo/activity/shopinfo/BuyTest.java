/*
 * Drives ShopInfoActivity, reached from shop cells, to buy a mount, give a nice id, and buy VIP
 * and a tool, and covers the VIP level check and the coin check that leads to recharge. shop logs
 * in, calls loadStartConfig and waits for the shop's lists; buy presses the self-buy button and
 * then confirm, which runs pending fragment transactions and clicks the confirm button of the
 * "CommonDialogFrag" dialog; popup reads the latest popup window. Each test checks balances and
 * holdings in server state, and in places the copy held by UserModel.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.activity.shop.ShopActivity;
import com.selviren.yoyo.activity.shop.ShopTest;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import event.EventBus;
import event.EventListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends AppTest {
    /**
     * Seconds in a day, since mount expiry is compared with the current time in seconds.
     */
    private static final long DAY = 24 * 3600;

    private ShopActivity shop() throws Exception {
        login("tester", "123456");
        loadStartConfig();
        return ShopTest.loaded(start(ShopActivity.class, new Intent()));
    }

    /** Buys for oneself: the buy button, then the confirm dialog. */
    private void buy(ShopInfoActivity info) {
        info.findViewById(R.id.buttonUidYanzheng).performClick();
        confirm(info);
    }

    /**
     * Also used alone, to accept the recharge prompt when coins run short.
     */
    private void confirm(ShopInfoActivity info) {
        info.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag");
        dialog.getView().findViewById(R.id.dialog_login_prompt_tv_confirm).performClick();
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void buyAMountForMyselfForThreeMonths() throws Exception {
        // Cell 2 of mount group 0 is expected to be the mount named "跑车".
        ShopTest.mount(shop(), 0, 2).performClick();
        ShopInfoActivity info = startNext(ShopInfoActivity.class);
        assertEquals("跑车", ((TextView) info.findViewById(R.id.name_text)).getText().toString());
        info.findViewById(R.id.layout_time).performClick();
        ListView times = (ListView) popup().findViewById(R.id.gridview);
        // Duration position 1 is three months, which the price field shows as 3000.
        times.performItemClick(null, 1, 1);
        assertEquals("3000", ((TextView) info.findViewById(R.id.money_text)).getText().toString());
        buy(info);
        await(info::isFinishing);
        // 3000 spent from 5000 leaves 2000, both on the server and in UserModel.
        assertEquals(2000, server.state().user("10001").coin);
        assertEquals(2000, UserModel.getInstance().getCoin());
        // Expiry minus now, in seconds; divided by DAY and rounded it gives 90 days, so a few
        // seconds of drift do not matter.
        long left = server.state().user("10001").mounts.get("161003") - System.currentTimeMillis() / 1000;
        assertEquals(90, Math.round(left / (double) DAY));
    }

    @Test
    public void giveANiceIdToAVerifiedFriend() throws Exception {
        ListView niceList = (ListView) shop().findViewById(R.id.shop_nice_list);
        ViewPager pager = (ViewPager) niceList.getAdapter()
                .getView(0, null, niceList).findViewById(R.id.shop_nice_pageview_pager);
        // The nice list's first group holds a pager; instantiateItem builds its first page, a grid
        // whose position 1 is "666666".
        GridView grid = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        grid.performItemClick(null, 1, 1);
        ShopInfoActivity info = startNext(ShopInfoActivity.class);
        assertEquals("666666", ((TextView) info.findViewById(R.id.name_text)).getText().toString());

        info.findViewById(R.id.buttonUidZengsong).performClick();
        View give = popup();
        give.findViewById(R.id.pay).performClick();
        // Paying before any uid is verified is refused.
        assertEquals("请先验证好友的UID", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.buttonUidZengsong).performClick();
        give = popup();
        give.findViewById(R.id.btn_purchaseDlg_veri).performClick();
        // Verifying with an empty uid asks for one.
        assertEquals("请输入好友的UID", ShadowToast.getTextOfLatestToast());
        ((EditText) give.findViewById(R.id.edit_purchaseDlg_uid)).setText("10002");
        give.findViewById(R.id.btn_purchaseDlg_veri).performClick();
        TextView alias = (TextView) give.findViewById(R.id.tv_purchaseDlg_alias);
        // Verification is asynchronous; the alias appearing shows 10002 was checked.
        await(() -> "新来的".equals(alias.getText().toString()));
        // A uid typed after the check is not the verified friend's.
        ((EditText) give.findViewById(R.id.edit_purchaseDlg_uid)).setText("10001");
        give.findViewById(R.id.pay).performClick();
        assertEquals("请先验证好友的UID", ShadowToast.getTextOfLatestToast());
        ((EditText) give.findViewById(R.id.edit_purchaseDlg_uid)).setText("10002");
        // Retyping the verified uid is accepted without a new check.
        give.findViewById(R.id.pay).performClick();
        await(info::isFinishing);
        assertTrue(server.state().user("10002").niceIds.containsKey("666666"));
        // The id cost the giver 2000 of his 5000 coins.
        assertEquals(3000, server.state().user("10001").coin);
        // The seed's forever list holds one entry after the sale.
        assertEquals(1, server.state().seed.getAsJsonObject("shop").getAsJsonObject("niceIds").getAsJsonArray("foreverList").size());
    }

    @Test
    public void buyingVipSetsTheTagAndTellsTheApp() throws Exception {
        // Raising experience before the shop opens lets the yellow VIP level check pass.
        server.state().user("10001").userExp = 20000;
        shop().findViewById(R.id.shop_vip_yellow).performClick();
        ShopInfoActivity info = startNext(ShopInfoActivity.class);
        final boolean[] told = new boolean[1];
        // Registered before buying so the event cannot be missed; the listener only sets the flag.
        EventBus.getInstance().register("buy_vip_suc_ok", this, new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                told[0] = true;
                return true;
            }
        });
        buy(info);
        await(() -> told[0]);
        // Unregistering keeps this listener from hearing events in later tests.
        EventBus.getInstance().unregister(this);
        assertEquals("141001", server.state().user("10001").vip);
        assertEquals("141001", UserModel.getInstance().getVip());
        // Yellow VIP cost 3000 of the 5000 coins.
        assertEquals(2000, server.state().user("10001").coin);
    }

    @Test
    public void buyAToolForMyself() throws Exception {
        ShopActivity shop = shop();
        shop.findViewById(R.id.shop_tab_tool).performClick();
        ListView tools = (ListView) shop.findViewById(R.id.shop_tool_list);
        tools.performItemClick(null, 0, 0);
        ShopInfoActivity info = startNext(ShopInfoActivity.class);
        // Tools can only be bought for oneself, so the give button is gone.
        assertEquals(View.GONE, info.findViewById(R.id.buttonUidZengsong).getVisibility());
        buy(info);
        await(info::isFinishing);
        // The purchase adds 5 of tool 171001 and costs 400 coins.
        assertEquals(5, (int) server.state().user("10001").props.get("171001"));
        assertEquals(4600, server.state().user("10001").coin);
    }

    @Test
    public void vipNeedsTheLevelThenTooFewCoinsLeadToRecharge() throws Exception {
        shop().findViewById(R.id.shop_vip_yellow).performClick();
        ShopInfoActivity info = startNext(ShopInfoActivity.class);
        buy(info);
        // Without the level the server refuses with a toast and nothing is bought.
        await(() -> "开通黄色vip需要3富及以上级别".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (server.state()) {
            server.state().user("10001").userExp = 20000;
            server.state().user("10001").coin = 100;
        }
        // Logging in again refreshes the app's copy of the user after the server-side change.
        login("tester", "123456");
        buy(info);
        await(() -> "悠币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The second confirm accepts the prompt that leads to recharge.
        confirm(info);
        RechargeActivity recharge = startNext(RechargeActivity.class);
        // The refused purchase set no VIP and took no coins.
        assertEquals("", server.state().user("10001").vip);
        assertEquals(100, server.state().user("10001").coin);

        // The shop's screen stays below and does not take the recharge screen's reply.
        recharge.findViewById(R.id.rechargefriend).performClick();
        ((EditText) recharge.findViewById(R.id.et_recharge_friend)).setText("10002");
        // The recharge screen's friend check still works with the shop info screen underneath.
        recharge.findViewById(R.id.bt_rechargeverify).performClick();
        await(() -> "新来的".equals(((TextView) recharge.findViewById(R.id.tv_friend_alias)).getText().toString()));
    }
}
