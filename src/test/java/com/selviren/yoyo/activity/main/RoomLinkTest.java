/*
 * Checks that a room link reaches the live room screen both at a cold start and while the main
 * screen is already running. The first case clears the start config and launches main with a
 * roomId extra. It expects the room to open once the config arrives, after which the application's
 * stored extra is empty. The second case delivers a view intent carrying roomId through
 * onNewIntent.
 */
package com.selviren.yoyo.activity.main;

import android.content.Intent;
import android.net.Uri;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.YoyoApplication;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RoomLinkTest extends AppTest {

    @Test
    public void aLinkWaitsForTheStartConfigThenOpensTheRoomAndSoDoesALaterOne() throws Exception {
        // A fresh start: no start config yet.
        ReflectionHelpers.setField(CommonModel.getInstance(), "appStartServerRecord", null);
        MainActivity main = start(MainActivity.class, new Intent().putExtra("roomId", "20002"));
        // Parked on the application until the start config comes, then opened by MainPresenter.
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null);
        assertEquals("20002", nextRoom().getStringExtra("uid"));
        // The parked room id is emptied once it has been used.
        assertEquals("", YoyoApplication.getInstance().getExtra());

        // Here the room id comes from the link's query parameter, and the room receives it as uid.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/room?roomId=20003"));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, link);
        assertEquals("20003", nextRoom().getStringExtra("uid"));
    }

    /** The next MediaRoomActivity that the app asked for, passing over other screens; null if none. */
    private static Intent nextRoom() {
        Intent next;
        // Each intent read is removed from the queue, so a second call carries on after the last
        // room found.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (MediaRoomActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
