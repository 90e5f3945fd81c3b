/*
 * Checks that the forgotten-password help screen shows a different hint depending on which screen
 * opened it. Both the exchange screen's forgotten-password link and the recharge info screen's
 * failed-recharge button lead to it. The hint is read from the sub_hint view of the newly started
 * screen.
 */
package com.selviren.yoyo.activity.forgetpassword;

import android.content.Intent;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.exchange.ExchangeActivity;
import com.selviren.yoyo.activity.rechargeinfo.RechargeInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ForgetPasswordTest extends AppTest {

    private String hint(ForgetPassWordActivity activity) {
        return ((TextView) activity.findViewById(R.id.sub_hint)).getText().toString();
    }

    @Test
    public void theExchangeAndRechargeHelpTexts() throws Exception {
        login("singer", "123456");
        start(ExchangeActivity.class, new Intent().putExtra("userbean", "8000"))
                .findViewById(R.id.tv_forget_password).performClick();
        assertEquals("兑换密码请联系客服重置", hint(startNext(ForgetPassWordActivity.class)));

        // The recharge info screen is started with a uid and an amount as extras, just as the
        // exchange screen above is given its own extra.
        start(RechargeInfoActivity.class, new Intent().putExtra("uid", "20001").putExtra("userpayrmb", "10"))
                .findViewById(R.id.btn_recharge_fail).performClick();
        assertEquals("充值失败请联系客服", hint(startNext(ForgetPassWordActivity.class)));
    }
}
