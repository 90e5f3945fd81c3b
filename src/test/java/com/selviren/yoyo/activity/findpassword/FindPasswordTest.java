/*
 * Exercises password recovery against the fake server, once by phone and once by email. Each flow
 * asks for a code and reads that code straight from the server's stored codes. It then submits a
 * new password and checks the stored password. The phone flow starts from the login fragment's
 * forgotten-password link and ends by logging in with the new password. The email flow also checks
 * local validation of the address, the missing code and the password length.
 */
package com.selviren.yoyo.activity.findpassword;

import android.content.Intent;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.fragment.main.login.LoginFragment;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.selviren.yoyo.fragment.main.login.LoginTest.loginFragment;
import static org.junit.Assert.assertEquals;

public class FindPasswordTest extends AppTest {

    @Test
    public void resetByPhoneThenTheNewPasswordLogsIn() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.meTab.performClick();
        LoginFragment login = loginFragment(main);
        login.getView().findViewById(R.id.tv_forget_password).performClick();
        FindPassWordActivity find = startNext(FindPassWordActivity.class);

        // An unknown number is tried first, so its error toast must arrive before the known number
        // is used.
        find.editphone.setText("13800000009");
        find.findViewById(R.id.bt_identify).performClick();
        await(() -> "该手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        find.editphone.setText("13800000001");
        find.findViewById(R.id.bt_identify).performClick();
        await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is looked up in server state, keyed by the phone number.
        find.editidentify.setText(server.state().codes.get("13800000001"));
        find.passwordInput.setText("newpass1");
        find.findViewById(R.id.resetpassword).performClick();
        // The screen finishes itself on success, which signals that the reset answer has come
        // back.
        await(find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.state().userByName("tester").password);

        // The earlier login fragment is reused; reaching uid 10001 shows that the new password was
        // accepted.
        login.usernameInput.setText("tester");
        login.passwordInput.setText("newpass1");
        login.getView().findViewById(R.id.btn_login).performClick();
        await(() -> "10001".equals(UserModel.getInstance().getUid()));
    }

    @Test
    public void resetByEmail() throws Exception {
        // The user needs an email on the server before a code can be sent to that address.
        server.state().userByName("tester").email = "tester@example.com";
        FindPassWordActivity find = start(FindPassWordActivity.class, new Intent());
        // Switches the screen to email mode; the same input field then takes the address.
        find.findViewById(R.id.findpw_mail_rightno).performClick();

        find.editphone.setText("tester@example");
        find.findViewById(R.id.bt_mail_identify).performClick();
        // This address fails the local format check, so the toast is asserted at once with no
        // wait.
        assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        find.editphone.setText("tester@example.com");
        find.findViewById(R.id.bt_mail_identify).performClick();
        await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));

        find.passwordInput.setText("mailpass1");
        find.findViewById(R.id.resetpassword).performClick();
        // The code is checked before the password, so a valid password with no code still fails on
        // the code.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        find.editidentify.setText(server.state().codes.get("tester@example.com"));
        // Now that the code is present, a five-character password reaches the length check and
        // fails there.
        find.passwordInput.setText("short");
        find.findViewById(R.id.resetpassword).performClick();
        assertEquals("密码长度应在6-16位哦~", ShadowToast.getTextOfLatestToast());
        find.passwordInput.setText("mailpass1");
        find.findViewById(R.id.resetpassword).performClick();
        await(find::isFinishing);
        assertEquals("mailpass1", server.state().userByName("tester").password);
    }
}
