/*
 * Checks that the exit button in settings ends the session: the settings screen returns result
 * code 1, the uid and name in UserModel become empty, the value LoginTest.cid returns becomes
 * null, and the login fragment shows again. The name is set by hand after login so that its
 * clearing can be seen.
 */
package com.selviren.yoyo.activity.setting;

import android.content.Intent;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;

import static com.selviren.yoyo.fragment.main.login.LoginTest.cid;
import static com.selviren.yoyo.fragment.main.login.LoginTest.loginFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends AppTest {

    @Test
    public void exitInSettingsLogsOut() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        login("tester", "123456");
        UserModel.getInstance().setuName("tester");
        // Present before exit, so its later absence is caused by logging out.
        assertNotNull(cid());
        main.meTab.performClick();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = startNext(SettingActivity.class);

        setting.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, shadowOf(setting).getResultCode());
        assertEquals("", UserModel.getInstance().getUid());
        assertEquals("", UserModel.getInstance().getuName());
        assertNull(cid());
        // The main screen is back in the logged-out state without any result being delivered to
        // it.
        assertFalse(loginFragment(main).isHiddenFlag());
    }
}
