/*
 * Covers the preview screen that openPreview shows before a live begins. It checks the room title
 * and the saved location, how the beauty panel's sliders and options map to camera filters, and
 * the rejection of an empty title. It also covers the retry offered after the server refuses a
 * start, and a share target that must complete before the room goes live. The results are read
 * from views, toasts, the filters helper and the server's state.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.BeautyEffectWindow;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.push.action.live.PushTest;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gl.filter.RgbOffsetFilter;
import gl.filter.SmoothFilter;
import gl.filter.WhitenFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreviewTest extends PushTest {

    @Test
    public void previewShowsTheRoomTitleAndSavesWhereTheSingerIs() throws Exception {
        MediaPushActivity activity = openPreview();
        assertEquals("唱首歌给你听", ((EditText) activity.findViewById(R.id.tv_live_push_title)).getText().toString());
        // The province is awaited, and the city is checked only after it. The city must match both
        // on the server and in the location label.
        await(() -> "浙江省".equals(server.state().user("20001").province));
        assertEquals("杭州市", server.state().user("20001").city);
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tv_live_push_location)).getText().toString());
    }

    @Test
    public void beautySlidersSetTheCameraFilters() throws Exception {
        MediaPushActivity activity = openPreview();
        BeautyEffectWindow beauty = beautyWindow(activity);
        // The "all" option leaves all three sliders active. Each is set to 40 and released, which
        // gives one filter per slider in slider order: smoothing, whitening, then the ruddy
        // slider's RgbOffsetFilter.
        beauty.getView().findViewById(R.id.beauty_option_all).performClick();
        for (int id : new int[]{R.id.beauty_smooth, R.id.beauty_whiten, R.id.beauty_ruddy}) {
            SeekBar bar = beauty.getView().findViewById(id);
            bar.setProgress(40);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        assertEquals(List.of(SmoothFilter.class, WhitenFilter.class, RgbOffsetFilter.class), filters(activity));
        // The whiten option keeps smoothing and whitening and drops the ruddy RgbOffsetFilter.
        beauty.getView().findViewById(R.id.beauty_option_whiten).performClick();
        assertEquals(List.of(SmoothFilter.class, WhitenFilter.class), filters(activity));

        // Closing the panel shows the title and start; the beauty button brings the panel back.
        beauty.getDialog().onBackPressed();
        await(() -> beautyWindow(activity) == null && activity.findViewById(R.id.tv_live_push_start).isShown());
        // The glow button reopens the beauty panel.
        activity.findViewById(R.id.tv_live_push_glow).performClick();
        await(() -> beautyWindow(activity) != null);
        // The cancel option removes every filter.
        beautyWindow(activity).getView().findViewById(R.id.beauty_option_cancel).performClick();
        assertEquals(List.of(), filters(activity));

        // The camera in use is captured first, so the switch is detected whichever camera the
        // preview starts on.
        boolean back = activity.getPushFragment().isBackCamera();
        activity.findViewById(R.id.tv_live_push_switch_camera).performClick();
        await(() -> activity.getPushFragment().isBackCamera() != back);
    }

    @Test
    public void anEmptyTitleIsRefusedAndAFailedStartOffersARetry() throws Exception {
        MediaPushActivity activity = openPreview();
        // The preview opens with the beauty panel showing, so it is closed before the title and
        // start views are used.
        beautyWindow(activity).getDialog().onBackPressed();
        await(() -> activity.findViewById(R.id.iv_live_push_live_share0).isSelected());
        // Share target 0 starts selected, and this click deselects it. Later starts then go
        // straight on and need no share step, unlike in the last test.
        activity.findViewById(R.id.iv_live_push_live_share0).performClick();
        ((EditText) activity.findViewById(R.id.tv_live_push_title)).setText("");
        activity.findViewById(R.id.tv_live_push_start).performClick();
        assertEquals("直播标题不能为空", ShadowToast.getTextOfLatestToast());

        // A user who is not a singer has the start refused: the retry dialog opens, the toast
        // reads "您还不是主播" and room 20001 stays not live.
        server.state().user("20001").isSinger = 0;
        ((EditText) activity.findViewById(R.id.tv_live_push_title)).setText("晚安曲");
        activity.findViewById(R.id.tv_live_push_start).performClick();
        Dialog retry = dialog(activity, "开播失败，是否重试？");
        assertEquals("您还不是主播", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().room("20001").isLive);

        server.state().user("20001").isSinger = 1;
        // The right-hand button of the retry dialog starts again. With isSinger restored,
        // streaming begins and the new title "晚安曲" is saved to the room.
        retry.findViewById(R.id.alert_right).performClick();
        await(() -> activity.getPushFragment().isStreaming());
        assertEquals("晚安曲", server.state().room("20001").title);
    }

    @Test
    public void aChosenShareTargetSharesBeforeTheLiveStarts() throws Exception {
        MediaPushActivity activity = openPreview();
        beautyWindow(activity).getDialog().onBackPressed();
        // WeChat moments is the one chosen at first; choosing QQ turns it off.
        await(() -> activity.findViewById(R.id.iv_live_push_live_share0).isSelected());
        // The share targets exclude each other: selecting target 2 deselects target 0.
        activity.findViewById(R.id.iv_live_push_live_share2).performClick();
        assertFalse(activity.findViewById(R.id.iv_live_push_live_share0).isSelected());
        assertTrue(activity.findViewById(R.id.iv_live_push_live_share2).isSelected());

        activity.findViewById(R.id.tv_live_push_start).performClick();
        // With a target selected, start does not yet make the room live. The started
        // Plug_inController has to run first, and only then does streaming begin, with "分享成功"
        // shown and isLive set to 1.
        assertEquals(0, server.state().room("20001").isLive);
        startNext(Plug_inController.class);
        await(() -> activity.getPushFragment().isStreaming());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state().room("20001").isLive);
    }
}
