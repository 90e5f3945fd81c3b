/*
 * Drives the recharge-info screen through failed and successful payments against the test server,
 * checking toasts, control states, the recorded order and coin balances. open logs in and starts
 * the screen with a uid and an amount in yuan, as text; payEnabled reads the three controls whose
 * joint state tells whether a payment is under way. The first test lets an Alipay attempt and then
 * a WeChat attempt come back unpaid. The second marks order "1" paid in server state, answers
 * through WXPayEntryActivity with errCode 0, and waits for the presenter's poll executor to
 * terminate.
 */
package com.selviren.yoyo.activity.rechargeinfo;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MoneyApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /**
     * Logs in before starting the screen, so the payment runs with a session; the amount may carry
     * a thousands separator, as "1,000" does below.
     */
    private RechargeInfoActivity open(String uid, String rmb) throws Exception {
        login("tester", "123456");
        // As the recharge screen's "next" opens it.
        return start(RechargeInfoActivity.class, new Intent().putExtra("uid", uid).putExtra("userpayrmb", rmb));
    }

    /**
     * True only when the confirm button and both method rows are enabled; the tests read false as
     * a payment in flight and wait for true once it has failed.
     */
    private boolean payEnabled(RechargeInfoActivity activity) {
        return activity.findViewById(R.id.btn_confirmpay).isEnabled() && activity.findViewById(R.id.rl_alipay).isEnabled()
                && activity.findViewById(R.id.rl_wechat).isEnabled();
    }

    @Test
    public void unpaidAliPayAndWeChatPayLetTheUserTryAgain() throws Exception {
        RechargeInfoActivity activity = open("10002", "1,000");
        activity.findViewById(R.id.btn_confirmpay).performClick();
        // Straight after the click the controls are disabled, so a second payment cannot start
        // before the first answers.
        assertFalse(payEnabled(activity));
        await(() -> payEnabled(activity));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The order records the recipient uid and the coins it would give: "1,000" yuan becomes
        // 1000, times 100 coins per yuan, 100000.
        JsonObject order = MoneyApi.order(server.state(), "1");
        assertEquals("10002", order.get("uid").getAsString());
        assertEquals(100000, order.get("coin").getAsLong());

        activity.findViewById(R.id.rl_wechat).performClick();
        activity.findViewById(R.id.btn_confirmpay).performClick();
        // The WeChat stand-in answers through the app's entry activity, unpaid.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Cleared so that the failure toast read next can only come from the WeChat reply, not the
        // earlier Alipay one.
        ShadowToast.reset();
        startNext(WXPayEntryActivity.class);
        await(() -> payEnabled(activity));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt moved any coins: user 10001 keeps 5000 and the recipient 10002
        // stays at 0.
        assertEquals(5000, server.state().user("10001").coin);
        assertEquals(0, server.state().user("10002").coin);
        // A failure leaves the screen open so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidOrderIsCheckedAndItsCoinsGiven() throws Exception {
        RechargeInfoActivity activity = open("10001", "20");
        activity.findViewById(R.id.rl_wechat).performClick();
        activity.findViewById(R.id.btn_confirmpay).performClick();
        // The order is created asynchronously, so the test waits for it before marking it paid.
        await(() -> MoneyApi.order(server.state(), "1") != null);
        // Test code alone stands in for a paid order: the provider's notice to the server, and
        // WeChat's answer to the app.
        synchronized (server.state()) {
            // The edit holds the state object's monitor, as the tests do whenever they change
            // server state while the app may be running.
            MoneyApi.order(server.state(), "1").addProperty("paid", true);
        }
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // Calls onResp directly on a freshly started entry activity, with errCode 0, the WeChat
        // SDK's success code.
        start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        State.User user = server.state().user("10001");
        // 20 yuan at 100 coins per yuan adds 2000 to the starting 5000.
        assertEquals(7000, user.coin);
        // After the payment the cached server record's coin text is expected to be empty.
        assertEquals("", UserModel.getInstance().getUserInfoServerRecord().coin);
        // The poll asks once more a second later, then ends.
        await(() -> activity.getPresenter().executor.isTerminated());
        // The poll after the order was already credited gives nothing more, so the coins are
        // granted once.
        assertEquals(7000, user.coin);
    }
}
