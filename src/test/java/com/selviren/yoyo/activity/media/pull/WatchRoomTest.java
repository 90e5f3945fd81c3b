/*
 * Covers opening a watched room. These cases are tested: a live room, a replay from an offline
 * singer, a resting room, an unreachable server with a retry, a room the server does not know, and
 * a singer opening his own room.
 */
package com.selviren.yoyo.activity.media.pull;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.model.RoomModel;

import org.junit.Test;

import app.server.ServerApiConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WatchRoomTest extends RoomTestBase {

    @Test
    public void entersALiveRoomAndPlaysItsStream() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");

        TextView name = room.findViewById(R.id.singerName);
        // The room number shown is the niceId, 200002, not the uid 20002.
        assertTrue(name.getText().toString().contains("小鹿(房号:200002)"));
        ListView chat = room.findViewById(R.id.main_ui_chat_list);
        assertTrue(((ChatMessageRecord) chat.getAdapter().getItem(0)).getContent().toString().contains("房间公告: 每晚八点不见不散"));
        assertEquals("欢迎来到小鹿的房间", RoomModel.getInstance().getPrivateMsgRecordByUid("20002").getLastMsg().getContent().toString());
        // The player reports a video size: the loading layer goes and the header timer starts at the live's age.
        TextView time = room.findViewById(R.id.header_live_time);
        await(() -> time.getText().length() > 0);
        // The timer starts from the live's age on the test server, which is 30 seconds here.
        assertEquals("00:30", time.getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.layout_room_live_video).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.layout_room_rest_video).getVisibility());
        // The chat join is awaited last because it does not depend on the player.
        await(() -> server.chat().usersInRoom("20002").contains("10001"));
    }

    @Test
    public void anOfflineSingerPlaysHisReplayElseTheRoomRests() throws Exception {
        // A room can also be opened by niceId, and no login is needed. This niceId's singer is
        // offline, so the replay layer shows instead of the resting one.
        MediaRoomActivity replay = open(intent("niceId", "200006"));
        await(() -> replay.findViewById(R.id.errorPanel).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.layout_room_offline_video).getVisibility());
        assertEquals(View.GONE, replay.findViewById(R.id.layout_room_rest_video).getVisibility());
        destroy(replay);

        MediaRoomActivity rest = enter("20007");
        assertEquals(View.VISIBLE, rest.findViewById(R.id.layout_room_rest_video).getVisibility());
        assertEquals(View.GONE, rest.findViewById(R.id.layout_room_live_video).getVisibility());
    }

    @Test
    public void aNetworkFailureOffersRetryAndOtherErrorsATip() throws Exception {
        // Port 1 on localhost refuses connections, so room info fails as a network error and the
        // retry button appears.
        ServerApiConfig.setHostUrl("http://127.0.0.1:1/app", true);
        MediaRoomActivity room = open(intent("uid", "20002"));
        View retry = room.findViewById(R.id.retryButton);
        await(() -> retry.getVisibility() == View.VISIBLE);
        // The real host must be restored before the retry, or the retry fails the same way.
        ServerApiConfig.setHostUrl(server.url(), true);
        retry.performClick();
        await(() -> room.findViewById(R.id.errorPanel).getVisibility() == View.GONE);
        assertEquals("20002", RoomModel.getInstance().getSingerUid());
        destroy(room);

        // An unknown niceId gets a server answer rather than a network error, so a tip dialog
        // shows instead of the retry panel. Its OK button finishes the room.
        MediaRoomActivity missing = open(intent("niceId", "999999"));
        await(() -> missing.getSupportFragmentManager().findFragmentByTag("TipDialogFrag") != null);
        DialogFragment tip = (DialogFragment) missing.getSupportFragmentManager().findFragmentByTag("TipDialogFrag");
        assertEquals("房间不存在", ((TextView) tip.getDialog().findViewById(R.id.dialog_tip_tv_msg)).getText().toString());
        tip.getDialog().findViewById(R.id.dialog_tip_tv_ok).performClick();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void mySingerOwnRoomOpensTheBroadcastScreen() throws Exception {
        login("singer", "123456");
        // No await is needed: the redirect to the broadcast screen happens during setup, which
        // runs synchronously.
        MediaRoomActivity room = open(intent("uid", "20001"));
        assertTrue(room.isFinishing());
        assertEquals(MediaPushActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

}
