/*
 * Checks the end page reached when the watched live stops. The test marks room 20002 not live on
 * the server and pushes stopLive with a hot room's niceId. Once the room finishes, the page it
 * started is opened and shows the singer's name and avatar. Its hot button opens a room by that
 * niceId.
 */
package com.selviren.yoyo.activity.media.pull.end;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EndRoomTest extends RoomTestBase {

    @Test
    public void whenTheWatchedLiveStopsTheEndPageOffersAHotRoom() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        await(() -> server.chat().usersInRoom("20002").contains("10001"));
        // The singer stops his live: the room is told, with a hot room to go to.
        JsonObject stop = new JsonObject();
        stop.addProperty("niceId", "200003");
        synchronized (server.state()) {
            // isLive is cleared under the state lock before the push, so anything the app re-reads
            // already sees the live as ended.
            server.state().room("20002").isLive = 0;
        }
        server.chat().pushToRoom("20002", "stopLive", stop);
        await(room::isFinishing);
        destroy(room);

        // startNext opens the activity that the finished room asked for.
        EndRoomActivity end = startNext(EndRoomActivity.class);
        assertEquals("小鹿", ((TextView) end.findViewById(R.id.end_room_name)).getText().toString());
        assertEquals(server.url() + "/files/avatar/20002.png", end.liveIcon);
        end.findViewById(R.id.end_room_hot).performClick();
        Intent hot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), hot.getComponent().getClassName());
        // The niceId comes from the stopLive payload, not from the hot room list.
        assertEquals("200003", hot.getStringExtra("niceId"));
    }
}
