/*
 * Checks that the WeChat entry activity routes share and login answers to the listeners passed to
 * Plug_inController. One Listener class records each callback as a string in the shared results
 * list, in call order. The entry activity is started with result extras set on the intent WeChat
 * would send, and is expected to finish once it has handled them. A login whose code is then
 * refused by WeChat's server also ends in the error callback.
 */
package com.selviren.yoyo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.ShareCallback;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatEntryTest extends AppTest {
    /**
     * Collects every callback in arrival order, for both the share and the login flow.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void shareAndLoginResultsReachTheirListeners() throws Exception {
        Activity room = start(Activity.class, new Intent());
        Plug_in.ShareBody body = new Plug_in.ShareBody();
        body.thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Plug_inController.share(room, Plug_in.Name.wechat, body, new Listener());
        startNext(Plug_inController.class);
        // The entry activity finishes at once after handing the share result on.
        assertTrue(startNext(WXEntryActivity.class).isFinishing());

        // WeChat answers a log-in: the user cancels, then denies it.
        Plug_inController.login(room, Plug_in.Name.wechat, new Listener());
        startNext(Plug_inController.class);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // new Intent(answer) copies the intent, so the cancel code -2 goes only on the copy, and
        // answer itself gets -4 on the next line.
        start(WXEntryActivity.class, new Intent(answer).putExtra("_wxapi_resp_err_code", -2));
        assertTrue(start(WXEntryActivity.class, answer.putExtra("_wxapi_resp_err_code", -4)).isFinishing());
        assertEquals(Arrays.asList("shared wechat", "cancelled wechat", "failed wechat"), results);

        // An accepted log-in whose code WeChat's server refuses fails too.
        start(WXEntryActivity.class, answer.putExtra("_wxapi_resp_err_code", 0).putExtra("_wxapi_resp_code", "0"));
        // The token exchange is asynchronous, so the test waits for the fourth entry.
        await(() -> results.size() == 4);
        assertEquals("failed wechat", results.get(3));
    }

    /**
     * A single instance serves as both callback types: the share result arrives through the auth
     * methods, and the login result through the login methods.
     */
    private class Listener implements AuthCallback, ShareCallback {
        @Override
        public void onAuthorized(Plug_in.Name name) {
            results.add("shared " + name);
        }

        @Override
        public void onAuthCancelled(Plug_in.Name name) {
            results.add("share cancelled " + name);
        }

        @Override
        public void onAuthFailed(Plug_in.Name name) {
            results.add("share failed " + name);
        }

        @Override
        public void onLoginSuccess(Plug_in.Name name, String token, String openId) {
            results.add("logged in " + name);
        }

        @Override
        public void onLoginCancel(Plug_in.Name name) {
            results.add("cancelled " + name);
        }

        @Override
        public void onLoginError(Plug_in.Name name, Throwable e) {
            results.add("failed " + name);
        }
    }
}
