/*
 * Robolectric tests of the splash screen: it starts MainActivity after about two seconds, also
 * after a configuration change, and the main screen shows four tab buttons with home checked and
 * loads the start config from the test server.
 */
package com.selviren.yoyo;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.selviren.yoyo.activity.appstart.AppStartActivity;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void splashOpensMainWhichLoadsTheStartConfig() throws Exception {
        // Not through start(): destroying the splash ends the process, which is how the app exits.
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // Nothing started at 1.9 s but something by 2.1 s: the splash delay lies between the two.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MainActivity main = startNext(MainActivity.class);

        // Other kinds of children in the group are not counted.
        int tabs = 0;
        for (int i = 0; i < main.tabGroup.getChildCount(); i++) {
            tabs += main.tabGroup.getChildAt(i) instanceof RadioButton ? 1 : 0;
        }
        assertEquals(4, tabs);
        assertTrue(main.homeTab.isChecked());
        // The stand-in names itself as the host in its config; another test's server has another port.
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null
                && server.url().equals(CommonModel.getInstance().getHostUrl()));
        // The config's gift section must be present once loaded.
        assertNotNull(CommonModel.getInstance().getAppStartServerRecord().config.gift);
    }

    @Test
    public void aTurnedSplashStillOpensMain() throws Exception {
        ActivityController<AppStartActivity> splash = Robolectric.buildActivity(AppStartActivity.class, new Intent()).setup();
        splash.configurationChange(turned(splash.get()));
        // Idles the same 2.1 s in total after the change, so recreating the splash must not stop
        // or delay the start of main beyond it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        startNext(MainActivity.class);
    }
}
