package com.selviren.yoyo.activity.media.pull;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.home.HomeFragRecord;
import com.selviren.yoyo.record.server.HomeIndexServerRecord;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * Before each room test, the app-start config (the chat server) and the hot rooms are loaded as
 * the main screen loads them.
 */
public abstract class RoomTestBase extends AppTest {
    private final Map<MediaRoomActivity, ActivityController<MediaRoomActivity>> rooms = new HashMap<>();

    @Before
    public void loadStartConfigAndHotRooms() throws Exception {
        loadStartConfig();
        new HomeFragRecord().initSingers(((HomeIndexServerRecord) reply(
                "call_server_method_home_index", new PostParamHandler()).record).list);
    }

    /** Opens a room as the lists do (extra "uid") and waits until its room info has been shown. */
    protected MediaRoomActivity enter(String uid) throws Exception {
        MediaRoomActivity room = open(intent("uid", uid));
        await(() -> room.findViewById(R.id.errorPanel).getVisibility() == View.GONE);
        return room;
    }

    /** Puts people (not users of the app) into the room. */
    protected void crowd(String roomId, int people) {
        for (int i = 0; i < people; i++) {
            server.state().room(roomId).audience.add("guest" + i);
        }
    }

    protected static Intent intent(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), MediaRoomActivity.class).putExtra(key, value);
    }

    /** Starts a room; one room lives at a time, as when the app opens one from another. */
    protected MediaRoomActivity open(Intent intent) {
        ActivityController<MediaRoomActivity> controller = Robolectric.buildActivity(MediaRoomActivity.class, intent).setup();
        rooms.put(controller.get(), controller);
        return controller.get();
    }

    /** Ends a room as the system does once it has finished. */
    protected void destroy(MediaRoomActivity room) {
        rooms.remove(room).pause().stop().destroy();
    }

    @After
    public void leaveRooms() {
        for (MediaRoomActivity room : rooms.keySet().toArray(new MediaRoomActivity[0])) {
            if (!room.isDestroyed()) {
                destroy(room);
            }
        }
    }
}
