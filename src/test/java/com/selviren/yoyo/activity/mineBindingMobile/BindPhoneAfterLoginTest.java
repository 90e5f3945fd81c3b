/*
 * Tests that a user with no bound phone, logging in from the main screen's Me tab, is sent to
 * NewBindingMobileActivity in policy mode. logInAsNewbie does that login and returns the binding
 * page. The test first backs out, which logs the user out. It then logs in again to try a
 * malformed number, a number already bound, a wrong code and the right code.
 */
package com.selviren.yoyo.activity.mineBindingMobile;

import android.content.Intent;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.fragment.main.login.LoginFragment;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.selviren.yoyo.fragment.main.login.LoginTest.cid;
import static com.selviren.yoyo.fragment.main.login.LoginTest.loginFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BindPhoneAfterLoginTest extends AppTest {

    @Test
    public void aUserWithoutAPhoneMustBindOneAndBackLogsOut() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.meTab.performClick();
        LoginFragment login = loginFragment(main);

        NewBindingMobileActivity bind = logInAsNewbie(login);
        // Backing out finishes the page and clears the uid and name in UserModel. It also clears
        // the cid that LoginTest reads.
        bind.findViewById(R.id.back).performClick();
        assertTrue(bind.isFinishing());
        assertEquals("", UserModel.getInstance().getUid());
        assertEquals("", UserModel.getInstance().getuName());
        assertNull(cid());

        bind = logInAsNewbie(login);
        // A ten-digit number fails the format check with a toast, so no wait is needed.
        // 13800000002 is then refused by the server as already bound.
        bind.mobileEdit.setText("1390000000");
        bind.getCodeText.performClick();
        assertEquals("请输入正确的手机格式", ShadowToast.getTextOfLatestToast());
        bind.mobileEdit.setText("13800000002");
        bind.getCodeText.performClick();
        await(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        bind.mobileEdit.setText("13900000009");
        bind.getCodeText.performClick();
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        bind.codeEdit.setText("000000");
        bind.submitButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The right code is the one the server recorded for this number.
        bind.codeEdit.setText(server.state().codes.get("13900000009"));
        bind.submitButton.performClick();
        await(bind::isFinishing);
        assertEquals("13900000009", server.state().userByName("newbie").mobile);
        // After a successful bind, the login fragment is flagged as hidden.
        assertTrue(login.isHiddenFlag());
    }

    private NewBindingMobileActivity logInAsNewbie(LoginFragment login) throws Exception {
        login.usernameInput.setText("newbie");
        login.passwordInput.setText("123456");
        login.getView().findViewById(R.id.btn_login).performClick();
        // Uid 10002 shows the login went through before the binding page is expected.
        await(() -> "10002".equals(UserModel.getInstance().getUid()));
        NewBindingMobileActivity bind = startNext(NewBindingMobileActivity.class);
        assertTrue(bind.isPolicyMode());
        return bind;
    }
}
