/*
 * Tests logging in with QQ, Weibo and WeChat from the me tab. Each one runs through logInWith:
 * tapping the icon starts Plug_inController, and for WeChat also WXEntryActivity. The test then
 * waits for a uid. It checks the account the server created, the login type, the cid cookie's
 * mapping and that mobile binding opens in policy mode.
 */
package com.selviren.yoyo.fragment.main.login;

import android.content.Intent;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.mineBindingMobile.NewBindingMobileActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.plug_in.controller.Plug_inController;
import com.selviren.yoyo.wxapi.WXEntryActivity;

import org.junit.Test;

import standin.State;

import static com.selviren.yoyo.fragment.main.login.LoginTest.cid;
import static com.selviren.yoyo.fragment.main.login.LoginTest.loginFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ThirdPartyLoginTest extends AppTest {

    @Test
    public void logInWithQq() throws Exception {
        logInWith(R.id.iv_qq_login, "thirdQq");
    }

    @Test
    public void logInWithWeibo() throws Exception {
        logInWith(R.id.iv_sina_login, "thirdWb");
    }

    /** WeChat hands a code to its entry activity, which trades it for the token. */
    @Test
    public void logInWithWeChat() throws Exception {
        logInWith(R.id.iv_wechat_login, "thirdWx");
    }

    /** The SDK's token goes to passport/third-oauth; the new account has no phone, so it must bind one. */
    private void logInWith(int icon, String type) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.meTab.performClick();
        loginFragment(main).getView().findViewById(icon).performClick();
        // startNext fails unless Plug_inController is the next started activity, so each icon must
        // lead to it.
        startNext(Plug_inController.class);
        if (icon == R.id.iv_wechat_login) {
            // Only WeChat goes on to its entry activity.
            startNext(WXEntryActivity.class);
        }
        // The uid is empty until the login completes.
        await(() -> !UserModel.getInstance().getUid().isEmpty());

        State.User user = server.state().user(UserModel.getInstance().getUid());
        // The server names the new account as the type, a colon and the app's user name, e.g.
        // "thirdQq:" followed by it.
        assertEquals(type + ":" + UserModel.getInstance().getuName(), user.username);
        assertEquals(type, UserModel.getInstance().getuMineType());
        assertEquals(user.uid, server.state().uidForCid(cid()));
        // The new account has no phone, so NewBindingMobileActivity starts next, in policy mode.
        assertTrue(startNext(NewBindingMobileActivity.class).isPolicyMode());
    }
}
