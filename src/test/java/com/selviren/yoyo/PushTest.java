/*
 * Checks how the app reacts to push messages through the Umeng PushAgent. Clicked notifications
 * whose custom JSON carries an open_type are routed to a room, a web page or the app's start
 * screen. A custom message reaches the app's handler, which logs it under the umeng tag. The
 * registration token is kept in CommonUtil.extraParam even after notifications are turned off. The
 * custom helper builds each clicked message with after_open set to go_custom.
 */
package com.selviren.yoyo;

import android.content.Intent;
import android.webkit.WebView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.activity.appstart.AppStartActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.showweb.ShowWebActivity;
import com.selviren.yoyo.utils.NotificationPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void notificationClicksOpenARoomAWebPageOrTheApp() throws Exception {
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // open_type 3 opens a room: the next started intent must target MediaRoomActivity and
        // carry the message's uid as an extra.
        push.click(custom("{\"open_type\":\"3\",\"uid\":\"20002\",\"nid\":\"200002\"}"));
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("20002", room.getStringExtra("uid"));

        // open_type 2 opens the url in ShowWebActivity; the page is started through startNext so
        // the test can check that its WebView loaded exactly that url.
        push.click(custom("{\"open_type\":\"2\",\"url\":\"" + server.url() + "/page/ad/1.html\",\"name\":\"活动\"}"));
        ShowWebActivity web = startNext(ShowWebActivity.class);
        WebView view = (WebView) web.findViewById(R.id.web_webview);
        assertEquals(server.url() + "/page/ad/1.html", shadowOf(view).getLastLoadedUrl());

        // open_type 1 only starts the app from AppStartActivity.
        push.click(custom("{\"open_type\":\"1\"}"));
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), app.getComponent().getClassName());
    }

    @Test
    public void aCustomMessageReachesTheAppsMessageHandler() {
        UMessage msg = new UMessage();
        msg.display_type = "custom";
        msg.custom = "{\"open_type\":\"1\"}";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).receive(msg);
        // The handler logs the custom payload under the umeng tag, and it must be the first such
        // log of this test.
        assertEquals(msg.custom, ShadowLog.getLogsForTag("umeng").get(0).msg);
    }

    @Test
    public void registrationCallbacksKeepTheDeviceToken() {
        YoyoApplication app = (YoyoApplication) RuntimeEnvironment.getApplication();
        // The registration id from the app's start must be non-empty and already copied into
        // extraParam.
        String token = UmengRegistrar.getRegistrationId(app);
        assertFalse(token.isEmpty());
        assertEquals(token, CommonUtil.extraParam);

        // The next start with live-start notifications turned off unregisters and still keeps the token.
        NotificationPrefs.setUmengNotificationEnabled(app, false);
        // extraParam is cleared first, so its value after onCreate proves the token was set again
        // rather than left over.
        CommonUtil.extraParam = "";
        app.onCreate();
        assertEquals("", UmengRegistrar.getRegistrationId(app));
        assertEquals(token, CommonUtil.extraParam);
    }

    /**
     * Builds a clicked message with after_open set to go_custom, so the app's own handler reads
     * the JSON.
     */
    private static UMessage custom(String json) {
        UMessage msg = new UMessage();
        msg.after_open = "go_custom";
        msg.custom = json;
        return msg;
    }
}
