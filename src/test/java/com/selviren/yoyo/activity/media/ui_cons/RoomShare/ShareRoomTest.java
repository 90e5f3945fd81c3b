/*
 * Tests the room's share dialog in room 20002. The share helper logs in, enters the room, opens
 * the dialog from the share button and taps one target, then returns the room so each test can
 * check it afterwards. Each test then follows the activity that the share starts and waits for the
 * toast that ends the share. The QQ test also checks the server's seeded state and that the dialog
 * has been removed.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomShare;

import android.content.Intent;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;
import com.selviren.yoyo.plug_in.controller.Plug_inController;
import com.selviren.yoyo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShareRoomTest extends RoomTestBase {

    /**
     * The dialog is looked up in the fragment manager under this tag, which is the fragment's
     * class name. If the dialog were added under any other tag it would never be found.
     */
    private static final String TAG = ShareFragment.class.getName();

    /** Opens the room's share dialog and taps one of its targets. */
    private MediaRoomActivity share(int target) throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        room.findViewById(R.id.main_ui_share).performClick();
        // The click only schedules the fragment, so the test waits first for the fragment and then
        // for its dialog. Without these waits, the cast or the findViewById on the dialog could
        // hit null.
        await(() -> room.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        ShareFragment share = (ShareFragment) room.getSupportFragmentManager().findFragmentByTag(TAG);
        await(() -> share.getDialog() != null);
        share.getDialog().findViewById(target).performClick();
        return room;
    }

    @Test
    public void theRoomIsSharedToQqAndTheTaskCounts() throws Exception {
        MediaRoomActivity room = share(R.id.share_tencent);

        Plug_inController qq = startNext(Plug_inController.class);
        // The toast and the finishing of the Plug_inController have to hold at the same moment.
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()) && qq.isFinishing());
        // The server's seed is read again on each check, until the done entry for user 10001 under
        // freshMan contains 1100113.
        await(() -> server.state().seed.getAsJsonObject("freshMan").getAsJsonObject("done").get("10001").toString().contains("1100113"));
        // After the share has finished, the dialog is gone from the room's fragment manager.
        assertNull(room.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void aWeChatShareThatTheUserCancelsSaysSo() throws Exception {
        share(R.id.share_wechat);
        // WeChat's share loads the room's cover for its thumbnail first.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        startNext(Plug_inController.class);
        // The next started activity is taken as the reply intent. The user-cancel error code is
        // put on it before WXEntryActivity is started with it.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        start(WXEntryActivity.class, answer.putExtra("_wxapi_resp_err_code", BaseResp.ErrCode.ERR_USER_CANCEL));
        await(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast()));
    }
}
