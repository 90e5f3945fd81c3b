/*
 * Checks the mobile-data tip in a room as Wi-Fi goes away and comes back. switchTo rewrites
 * Wi-Fi's state in the shadow ConnectivityManager and then sends the connectivity broadcast that
 * the room listens for. The test only waits on the tip's visibility and text.
 */
package com.selviren.yoyo.activity.media.pull;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.selviren.yoyo.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NetworkChangeTest extends AppTest {

    @Test
    public void theRoomTellsOfAMobileNetworkAndHidesTheTipOnWifi() throws Exception {
        loadStartConfig();
        // The room starts directly without login or hot rooms, since only the network tip is under
        // test.
        MediaRoomActivity room = start(MediaRoomActivity.class, new Intent().putExtra("uid", "20002"));
        switchTo(false);
        await(() -> room.tipText.getVisibility() == View.VISIBLE);
        assertEquals("您正在使用移动网络,将消耗您的流量哦~", room.tipText.getText().toString());
        switchTo(true);
        await(() -> room.tipText.getVisibility() != View.VISIBLE);
    }

    /** The system's broadcast after Wi-Fi came up or went away, a mobile network staying up. */
    private static void switchTo(boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // DetailedState is taken from the State's name because both enums have CONNECTED and
        // DISCONNECTED. The isConnected flag follows wifi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, wifi, state));
        // Changing the shadow alone notifies no one, so the room only reacts to this broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
