/*
 * Checks ending a live from the push screen. A Watcher joined first hears stopLive. The end page
 * then reports title, duration, audience, beans earned and fans, and all of these come from server
 * state changed during the live. The second test makes the server refuse the end: the failure
 * toast and a retry dialog appear, and the retry succeeds once the room is live again.
 */
package com.selviren.yoyo.activity.media.push.action.endLive;

import android.app.Dialog;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.push.action.live.PushTest;
import com.selviren.yoyo.model.RoomModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EndLiveTest extends PushTest {

    @Test
    public void endingTheLiveShowsWhatItBrought() throws Exception {
        // The watcher joins before going live, so the audience count is 1 and the stopLive push is
        // recorded.
        List<String> watcher = new Watcher("10001").heard;
        MediaPushActivity activity = goLive("今晚唱情歌");
        // These 300 beans and the one new follower are what the end page reports as earnings and
        // total fans.
        server.state().user("20001").bean += 300;
        server.state().user("10002").follows.add("20001");
        await(() -> RoomModel.getInstance().getRoomUsrCount() == 1);

        // "取消" keeps the live on; "确定" ends it.
        activity.findViewById(R.id.main_ui_exit).performClick();
        // alert_left is cancel: the stream must keep running.
        dialog(activity, "是否结束直播").findViewById(R.id.alert_left).performClick();
        assertTrue(activity.getPushFragment().isStreaming());
        activity.findViewById(R.id.main_ui_exit).performClick();
        dialog(activity, "是否结束直播").findViewById(R.id.alert_right).performClick();
        await(activity::isFinishing);
        // Finishing the activity and stopping the stream are separate, so both are awaited along
        // with the watcher's stopLive.
        await(() -> !activity.getPushFragment().isStreaming() && watcher.contains("stopLive"));
        assertEquals(0, server.state().room("20001").isLive);

        EndPushActivity end = startNext(EndPushActivity.class);
        assertEquals("晨光", text(end, R.id.end_live_room_name_view));
        // The live lasted under ten seconds, so only the last digit varies.
        assertTrue(text(end, R.id.end_live_time_tv).matches("00:00:0\\d"));
        assertEquals("1", text(end, R.id.end_live_audiences_tv));
        assertEquals("300", text(end, R.id.end_live_bean_tv));
        assertEquals("1", text(end, R.id.end_live_total_fans_tv));
        end.findViewById(R.id.close_btn).performClick();
        assertTrue(end.isFinishing());
    }

    @Test
    public void aFailedEndOffersARetry() throws Exception {
        MediaPushActivity activity = goLive("今晚唱情歌");
        // With the room already marked not live, the server refuses the end request. The activity
        // then stays open and offers a retry.
        server.state().room("20001").isLive = 0;
        // Back asks too, while the stream runs.
        activity.onBackPressed();
        dialog(activity, "是否结束直播").findViewById(R.id.alert_right).performClick();
        Dialog retry = dialog(activity, "下播失败，是否重试？");
        assertEquals("您没有在直播", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        server.state().room("20001").isLive = 1;
        retry.findViewById(R.id.alert_right).performClick();
        await(activity::isFinishing);
        // This waits until the end page has been started, after the retry succeeded.
        startNext(EndPushActivity.class);
    }

    private static String text(EndPushActivity end, int id) {
        return ((TextView) end.findViewById(id)).getText().toString();
    }
}
