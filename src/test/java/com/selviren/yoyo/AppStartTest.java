package com.selviren.yoyo;

import android.content.Intent;
import android.os.Looper;

import com.selviren.yoyo.activity.appstart.AppStartActivity;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void splashOpensMainWhichLoadsTheStartConfig() throws Exception {
        AppStartActivity splash = start(AppStartActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MainActivity main = startNext(MainActivity.class);

        assertEquals(4, main.tabGroup.getChildCount());
        // The stand-in names itself as the host in its config; another test's server has another port.
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null
                && server.url().equals(CommonModel.getInstance().getHostUrl()));
        assertNotNull(CommonModel.getInstance().getAppStartServerRecord().config.gift);
    }
}
