/*
 * Checks the exchange of beans for coins. The open helper logs in and starts ExchangeActivity with
 * the user's bean count as the userbean extra, as the Me tab does. The exchange helper fills the
 * amount and password fields and taps ensure. The singer account needs the exchange password
 * 888888, while tester exchanges with the password row hidden. Local checks answer with toasts at
 * once, and server answers are awaited.
 */
package com.selviren.yoyo.activity.exchange;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ExchangeTest extends AppTest {

    private ExchangeActivity open(String username) throws Exception {
        login(username, "123456");
        // As the Me tab opens it.
        return start(ExchangeActivity.class, new Intent().putExtra("userbean", "" + UserModel.getInstance().getBean()));
    }

    private void exchange(ExchangeActivity activity, String bean, String password) {
        ((EditText) activity.findViewById(R.id.et_h)).setText(bean);
        ((EditText) activity.findViewById(R.id.et_passw)).setText(password);
        activity.findViewById(R.id.btn_ensure).performClick();
    }

    @Test
    public void aSingerExchangesBeansForCoinsWithHisPassword() throws Exception {
        ExchangeActivity activity = open("singer");
        TextView beans = (TextView) activity.findViewById(R.id.tv_h);
        // The bean count shown comes from the userbean extra, 8000 for singer.
        assertEquals("8000", beans.getText().toString());
        ((EditText) activity.findViewById(R.id.et_h)).setText("3000");
        // Typing an amount updates the tip at once, one coin per bean: 3000 beans show 3000 coins.
        assertEquals("可获得3000个悠币", ((TextView) activity.findViewById(R.id.tv_bean_tip)).getText().toString());
        exchange(activity, "3000", "888888");
        // 3000 of 8000 beans leave 5000; the server's coin count becomes 4000, so singer starts
        // with 1000 coins, and UserModel must follow.
        await(() -> "5000".equals(beans.getText().toString()));
        assertEquals(5000, server.state().user("20001").bean);
        assertEquals(4000, server.state().user("20001").coin);
        assertEquals(4000, UserModel.getInstance().getCoin());
    }

    @Test
    public void amountAndPasswordChecks() throws Exception {
        ExchangeActivity activity = open("singer");
        // Empty and zero amounts share one message, and a ten-digit amount gets the limit message.
        exchange(activity, "", "888888");
        assertEquals("请输入正确的兑换数量", ShadowToast.getTextOfLatestToast());
        exchange(activity, "0", "888888");
        assertEquals("请输入正确的兑换数量", ShadowToast.getTextOfLatestToast());
        exchange(activity, "1234567890", "888888");
        assertEquals("每日兑换数量不可超过10位数", ShadowToast.getTextOfLatestToast());
        // An empty password is refused locally and a wrong one by the server, so only the second
        // is awaited.
        exchange(activity, "100", "");
        assertEquals("请输入兑换密码", ShadowToast.getTextOfLatestToast());
        exchange(activity, "100", "111111");
        await(() -> "兑换密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // 9000 beans is more than singer's 8000, so the server refuses and the bean count stays
        // unchanged.
        exchange(activity, "9000", "888888");
        await(() -> "悠豆不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8000, server.state().user("20001").bean);
    }

    @Test
    public void othersExchangeWithoutAPassword() throws Exception {
        // tester is given 500 beans before the screen opens, so the userbean extra reads 500.
        server.state().user("10001").bean = 500;
        ExchangeActivity activity = open("tester");
        assertEquals(View.GONE, activity.findViewById(R.id.lay_passw).getVisibility());
        exchange(activity, "200", "");
        await(() -> "300".equals(((TextView) activity.findViewById(R.id.tv_h)).getText().toString()));
        // 200 beans leave 300 and add 200 coins, taking tester from 5000 to 5200.
        assertEquals(5200, server.state().user("10001").coin);
    }
}
