/*
 * Covers sign-up by phone number and SMS code, reached from the login fragment on the Me tab, and
 * the form's input checks. The first test takes the code the server stored for the number straight
 * from server state, submits, then checks the new user on the server and in UserModel, and that
 * the login fragment is hidden. The second test walks the validation toasts in the order the
 * checks fire, then the popup for a number already registered and the service-terms page.
 */
package com.selviren.yoyo.activity.register;

import android.content.Intent;
import android.webkit.WebView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.aboutprivacy.AboutPrivacyActivity;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.State;

import static com.selviren.yoyo.fragment.main.login.LoginTest.loginFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    @Test
    public void registerByPhoneAndSmsCode() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.meTab.performClick();
        loginFragment(main).getView().findViewById(R.id.tv_register).performClick();
        // Clicking register on the login fragment is what launches this activity.
        RegisterSimpleActivity register = startNext(RegisterSimpleActivity.class);

        register.phoneEdit.setText("13900000008");
        register.getCodeView.performClick();
        // Sending the code is asynchronous; waiting for the success toast makes sure the server
        // has stored the code before it is read.
        await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from server state, keyed by phone number, in place of an SMS.
        register.codeEdit.setText(server.state().codes.get("13900000008"));
        register.passwordEdit.setText("abc123");
        register.submitButton.performClick();
        await(register::isFinishing);

        State.User user = server.state().userByMobile("13900000008");
        assertEquals("abc123", user.password);
        assertEquals(user.uid, UserModel.getInstance().getUid());
        // After sign-up the login type is recorded as "mobile".
        assertEquals("mobile", UserModel.getInstance().getuMineType());
        // A hidden login fragment shows the main screen now treats the user as logged in.
        assertTrue(loginFragment(main).isHiddenFlag());
    }

    @Test
    public void theFormsChecks() throws Exception {
        RegisterSimpleActivity register = start(RegisterSimpleActivity.class, new Intent());
        // Ten digits, one short of a mobile number, fail the phone check before any request is
        // made.
        register.phoneEdit.setText("1390000000");
        register.getCodeView.performClick();
        assertEquals("请输入正确的手机格式", ShadowToast.getTextOfLatestToast());
        register.codeEdit.setText(" ");
        register.passwordEdit.setText("abc12");
        register.submitButton.performClick();
        // Submit checks the phone first, with its own wording, so the blank code and the short
        // password are not reported yet.
        assertEquals("请输入正确的手机号格式", ShadowToast.getTextOfLatestToast());
        register.phoneEdit.setText("13800000001");
        register.submitButton.performClick();
        // A code made only of a space counts as no code.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        register.codeEdit.setText("123456");
        register.submitButton.performClick();
        // "abc12" has five characters, below the 6 to 16 range.
        assertEquals("密码长度应在6-16位哦~", ShadowToast.getTextOfLatestToast());
        register.passwordEdit.append(" ");
        // A typed space is refused as it is entered: the toast shows and the field keeps "abc12".
        assertEquals("不能输入空格哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12", register.passwordEdit.getText().toString());

        // A registered number: the popup offers to log in instead.
        register.getCodeView.performClick();
        // The popup appears only after the server answers the code request, hence the wait.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.registphone_pop_tv_3));

        register.findViewById(R.id.textview_servicetext).performClick();
        WebView page = startNext(AboutPrivacyActivity.class).findViewById(R.id.aboutprivacy_web_view);
        // The terms link opens the privacy activity on a bundled asset page rather than a remote
        // one.
        assertEquals("file:///android_asset/regulation.html", shadowOf(page).getLastLoadedUrl());
    }
}
