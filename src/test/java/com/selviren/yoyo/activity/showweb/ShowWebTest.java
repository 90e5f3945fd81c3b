/*
 * Checks the page view that opens a web address under a given title. The test logs in, starts
 * ShowWebActivity with a Bundle under the extra "data" holding "url" and "name", then checks three
 * things: the title bar shows the name, the WebView loaded exactly that address, and the session
 * cookie was set for it. The back view must finish the activity.
 */
package com.selviren.yoyo.activity.showweb;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowWebTest extends AppTest {

    @Test
    public void showsTheServedPageWithItsNameAndTheSessionAndBackCloses() throws Exception {
        login("tester", "123456");
        String url = server.url() + "/page/ad/1.html";
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("name", "新人主播招募");
        ShowWebActivity web = start(ShowWebActivity.class, new Intent().putExtra("data", data));

        assertEquals("新人主播招募", ((TextView) web.findViewById(R.id.title_textview)).getText().toString());
        WebView view = web.findViewById(R.id.web_webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // After login the WebView's cookie store must carry the session id ("cid=") for the page's
        // address, so the served page sees the logged-in user.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("cid="));
        // The same address is fetched outside the WebView to prove the server really serves this
        // page with a 200 and an HTML title matching the shown name.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>新人主播招募</title>"));
        }

        // Tapping back must only start finishing the activity; isFinishing is true right after the
        // click.
        web.findViewById(R.id.back_textview).performClick();
        assertTrue(web.isFinishing());
    }
}
