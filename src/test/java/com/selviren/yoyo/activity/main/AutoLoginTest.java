/*
 * Checks that the main screen logs in by itself from credentials stored in UserModel. The first
 * case uses a user name and password; the second uses a third-party id and token, selected by the
 * mine type. Each case waits for a uid to appear, then checks that the server mapped the device's
 * cid to that uid.
 */
package com.selviren.yoyo.activity.main;

import android.content.Intent;
import android.view.View;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;

import static com.selviren.yoyo.fragment.main.login.LoginTest.cid;
import static org.junit.Assert.assertEquals;

public class AutoLoginTest extends AppTest {

    @Test
    public void autoLoginWithTheStoredNameAndPassword() throws Exception {
        UserModel.getInstance().setuName("singer");
        UserModel.getInstance().setuPassword("123456");
        UserModel.getInstance().setuMineType("username");
        MainActivity main = start(MainActivity.class, new Intent());
        await(() -> "20001".equals(UserModel.getInstance().getUid()));
        // The server must also map this device's cid to the same uid.
        assertEquals("20001", server.state().uidForCid(cid()));
        // The go-live button shows up only after login, so it is awaited last.
        await(() -> main.findViewById(R.id.go_live).getVisibility() == View.VISIBLE);
    }

    @Test
    public void autoLoginWithTheStoredThirdPartyToken() throws Exception {
        UserModel.getInstance().setuName("WB1234567");
        UserModel.getInstance().setuPassword("a-weibo-token");
        UserModel.getInstance().setuMineType("thirdWb");
        start(MainActivity.class, new Intent());
        // The server assigns the third-party account's uid, so the test waits for any uid and then
        // compares it with the server's record stored under the mine-type-prefixed name.
        await(() -> !UserModel.getInstance().getUid().isEmpty());
        assertEquals(server.state().userByName("thirdWb:WB1234567").uid, UserModel.getInstance().getUid());
        assertEquals(UserModel.getInstance().getUid(), server.state().uidForCid(cid()));
    }
}
