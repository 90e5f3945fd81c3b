/*
 * Tests logging in by name from the me tab and by phone number from LoginActivity. Each test
 * checks that bad input is refused with a toast or the server's error dialog, and that good input
 * sets the user in UserModel. It also checks that the server maps the cid cookie now held by the
 * app to uid 10001. loginFragment and cid are public static because ThirdPartyLoginTest uses them
 * too.
 */
package com.selviren.yoyo.fragment.main.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.login.LoginActivity;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.CookieUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void logInByNameFromTheMeTab() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.meTab.performClick();
        LoginFragment login = loginFragment(main);
        // The hidden flag is false while the form shows and turns true after login.
        assertFalse(login.isHiddenFlag());

        assertEquals(View.GONE, login.loginButton.getVisibility());
        // A single space is enough to show the button, yet the click is refused with the
        // empty-fields toast, so a blank name counts as empty.
        login.usernameInput.setText(" ");
        login.passwordInput.setText("123456");
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        login.loginButton.performClick();
        assertEquals("用户名、密码不能为空", ShadowToast.getTextOfLatestToast());

        login.usernameInput.setText("tester");
        login.passwordInput.setText("654321");
        // A wrong password gets the server's error, shown in the presenter's tip dialog.
        login.loginButton.performClick();
        await(() -> login.getPresenter().tipDialog.isShowing());
        assertEquals("用户名或密码错误", ((TextView) login.getPresenter().tipDialog.findViewById(R.id.tv_dismiss)).getText().toString());

        login.passwordInput.setText("123456");
        login.loginButton.performClick();
        await(() -> "10001".equals(UserModel.getInstance().getUid()));
        assertTrue(login.isHiddenFlag());
        assertEquals("tester", UserModel.getInstance().getuName());
        // The server maps the app's cid cookie to 10001, so the session cookie was stored.
        assertEquals("10001", server.state().uidForCid(cid()));
    }

    @Test
    public void logInByPhoneNumber() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.meTab.performClick();
        // The phone link on the me tab starts LoginActivity, which has its own LoginFragment.
        loginFragment(main).getView().findViewById(R.id.ll_phone_login).performClick();
        LoginActivity activity = startNext(LoginActivity.class);
        LoginFragment login = loginFragment(activity);

        // Ten digits fail the format check before any request goes out.
        login.usernameInput.setText("1380000000");
        login.passwordInput.setText("123456");
        login.loginButton.performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());

        login.usernameInput.setText("13800000001");
        login.passwordInput.setText("123456");
        login.loginButton.performClick();
        // On success the LoginActivity finishes itself.
        await(activity::isFinishing);
        assertEquals("10001", UserModel.getInstance().getUid());
        assertEquals("mobile", UserModel.getInstance().getuMineType());
        assertEquals("10001", server.state().uidForCid(cid()));
    }

    public static LoginFragment loginFragment(FragmentActivity activity) {
        // Returns the first LoginFragment among the activity's fragments; if there is none, it
        // throws an AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                return (LoginFragment) f;
            }
        }
        throw new AssertionError("no login fragment");
    }

    /** The login cookie that the app now sends. */
    public static String cid() {
        // Returns the value of the first cookie named "cid", or null when the app holds none.
        for (HttpCookie cookie : CookieUtil.INSTANCE.getCookies()) {
            if (cookie.getName().equals("cid")) {
                return cookie.getValue();
            }
        }
        return null;
    }
}
