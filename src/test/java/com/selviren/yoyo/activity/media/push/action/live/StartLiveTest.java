package com.selviren.yoyo.activity.media.push.action.live;

import android.view.View;

import com.ksyun.media.streamer.kit.KSYStreamer;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.MediaKSPushFragment;
import com.selviren.yoyo.activity.media.push.action.mainUi.MainUiFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartLiveTest extends PushTest {

    @Test
    public void startingPushesTheStreamAndTheRoomGoesLiveForItsWatchers() throws Exception {
        List<String> watcher = new Watcher("10001").heard;
        MediaPushActivity activity = goLive("今晚唱情歌");
        MediaPushPresenter presenter = activity.getPresenter();

        assertEquals(1, server.state().room("20001").isLive);
        assertEquals("今晚唱情歌", server.state().room("20001").title);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_layout_id) instanceof MainUiFragment);
        await(() -> watcher.contains("startLive"));
        // After the stream starts: the chat joins the room, the room refresh binds, the live clock
        // runs and the heartbeat is set.
        await(() -> server.chat().usersInRoom("20001").contains("20001") && presenter.cropService != null);
        await(() -> ((View) activity.findViewById(R.id.header_live_time).getParent()).isShown());
        assertNotNull(presenter.heartbeatTask);

        // Back from another app, the stream carries the picture again.
        comeBack(activity);
        assertFalse(flag(streamer(activity), "audioOnly"));
    }

    @Test
    public void theHeartbeatOfALiveThatHasEndedStopsTheCamera() throws Exception {
        MediaPushActivity activity = goLive("今晚唱情歌");
        server.state().room("20001").isLive = 0;
        // The heartbeat's timer runs on the clock of the wall: its task is run here at once.
        activity.getPresenter().heartbeatTask.run();
        await(() -> !activity.getPushFragment().isStreaming());
        dialog(activity, "直播已结束");
        assertFalse(activity.isFinishing());
        // The camera fails and the phone is turned: the old screen still lets its streamer go.
        KSYStreamer old = streamer(activity);
        Field errors = MediaKSPushFragment.class.getDeclaredField("eventListener");
        errors.setAccessible(true);
        ((KSYStreamer.OnErrorListener) errors.get(activity.getPushFragment())).onError(-2001, 0, 0);
        dialog(activity, "摄像头未知错误, 退出直播");
        rotate(activity);
        assertTrue(flag(old, "released"));
    }

    /** A state of the stand-in streamer. */
    private static boolean flag(KSYStreamer streamer, String name) throws Exception {
        Field field = KSYStreamer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Boolean) field.get(streamer);
    }
}
