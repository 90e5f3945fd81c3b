/*
 * Checks the change-password screen in its two modes, chosen by the type extra: setting changes
 * the login password and exchange changes the exchange password. The change helper fills the old,
 * new and repeated fields and taps the button. Local checks answer at once with a toast. Server
 * answers are awaited and then compared with the test server's state.
 */
package com.selviren.yoyo.activity.changepassword;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.exchange.ExchangeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordTest extends AppTest {

    /**
     * Each call replaces all three field texts before the single click, so an earlier attempt
     * leaves nothing behind in the fields.
     */
    private void change(ChangePassWordActivity activity, String old, String password, String repeat) {
        ((EditText) activity.findViewById(R.id.change_old_pw)).setText(old);
        ((EditText) activity.findViewById(R.id.change_new_pw)).setText(password);
        ((EditText) activity.findViewById(R.id.change_repeat_pw)).setText(repeat);
        activity.findViewById(R.id.pw_change_btn).performClick();
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        login("tester", "123456");
        // As the settings screen opens it.
        ChangePassWordActivity activity = start(ChangePassWordActivity.class, new Intent().putExtra("type", "setting"));
        change(activity, "123456", "abcdef", "abcdef");
        // Success shows a popup window rather than a toast, so the wait is on the latest popup,
        // whose tv_msg text is then checked.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("abcdef", server.state().user("10001").password);
        TextView message = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_msg);
        assertEquals("密码已修改，请重新登录", message.getText().toString());
    }

    @Test
    public void changeTheExchangePasswordFromTheExchange() throws Exception {
        // singer's exchange password is kept by the server under id 20001 in the money seed, which
        // the wait below reads.
        login("singer", "123456");
        // The exchange screen's change-password link starts ChangePassWordActivity itself, so the
        // intent and its extras come from the app, not from the test.
        start(ExchangeActivity.class, new Intent().putExtra("userbean", "8000"))
                .findViewById(R.id.tv_change_password).performClick();
        ChangePassWordActivity activity = startNext(ChangePassWordActivity.class);
        change(activity, "888888", "123123", "123123");
        // The wait reads the server seed directly: the new exchange password must replace 888888
        // for user 20001.
        await(() -> "123123".equals(server.state().seed.getAsJsonObject("money")
                .getAsJsonObject("exchangePasswords").get("20001").getAsString()));
    }

    @Test
    public void passwordChecks() throws Exception {
        login("tester", "123456");
        ChangePassWordActivity activity = start(ChangePassWordActivity.class, new Intent().putExtra("type", "setting"));
        // An empty old password is refused before any call, so the toast is checked without
        // waiting.
        change(activity, "", "abcdef", "abcdef");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        // A 15-character new password is refused, so the allowed length is below 15.
        change(activity, "123456", "123456789012345", "123456789012345");
        assertEquals("密码应小于15位", ShadowToast.getTextOfLatestToast());
        change(activity, "123456", "abcdef", "abcdeg");
        assertEquals("两次密码输入的不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local checks and is refused by the server, so its toast
        // is awaited and the stored password stays 123456.
        change(activity, "654321", "abcdef", "abcdef");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", server.state().user("10001").password);

        // In exchange mode an empty new password gets the length message, not a separate one for
        // emptiness.
        activity = start(ChangePassWordActivity.class, new Intent().putExtra("type", "exchange"));
        change(activity, "888888", "", "");
        assertEquals("新密码应小于15位", ShadowToast.getTextOfLatestToast());
    }
}
