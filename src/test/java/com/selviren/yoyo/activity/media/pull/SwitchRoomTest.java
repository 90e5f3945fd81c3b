package com.selviren.yoyo.activity.media.pull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.RoomModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot rooms, live ones first: 20002, 20003, 20004, 20005, then the resting ones. */
public class SwitchRoomTest extends RoomTestBase {

    /** Drags a finger vertically over the room from one height to another, then lifts it. */
    private static void drag(MediaRoomActivity room, int fromY, int toY) {
        long down = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        int step = toY > fromY ? 20 : -20;
        int y = fromY;
        for (int i = 1; y != toY; i++) {
            y = Math.abs(toY - y) < 20 ? toY : y + step;
            room.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        room.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 500, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Opens the room that the last one asked for, once the last one is gone. */
    private MediaRoomActivity openNext(MediaRoomActivity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(from.isFinishing());
        destroy(from);
        return open(next);
    }

    @Test
    public void swipingDownInFullScreenOpensTheNextHotRoom() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        assertTrue(room.isFullScreen());
        // The next room's blurred avatar shows behind the drag; the switch waits for it.
        await(() -> room.secondBitmap != null && server.chat().usersInRoom("20002").contains("10001"));
        drag(room, 100, 400);
        await(room::isFinishing);
        openNext(room);
        await(() -> server.chat().usersInRoom("20003").contains("10001"));
        assertFalse(server.chat().usersInRoom("20002").contains("10001"));
        assertEquals("20003", RoomModel.getInstance().getSingerUid());
    }

    @Test
    public void aFullRoomWatchesTheNextLiveHotRoom() throws Exception {
        crowd("20003", 250);
        login("tester", "123456");
        MediaRoomActivity room = enter("20003");
        assertEquals("请观看其他主播", ((TextView) room.findViewById(R.id.message)).getText().toString());
        room.findViewById(R.id.action).performClick();
        openNext(room);
        await(() -> "20004".equals(RoomModel.getInstance().getSingerUid()));
    }
}
