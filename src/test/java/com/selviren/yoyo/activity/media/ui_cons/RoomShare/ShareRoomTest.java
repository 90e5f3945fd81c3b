package com.selviren.yoyo.activity.media.ui_cons.RoomShare;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;

public class ShareRoomTest extends RoomTestBase {

    @Test
    public void theRoomIsSharedToQqAndTheTaskCounts() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        room.findViewById(R.id.main_ui_share).performClick();
        String tag = ShareFragment.class.getName();
        await(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ShareFragment share = (ShareFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
        await(() -> share.getDialog() != null);
        share.getDialog().findViewById(R.id.share_tencent).performClick();

        Plug_inController qq = startNext(Plug_inController.class);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()) && qq.isFinishing());
        await(() -> server.state().seed.getAsJsonObject("freshMan").getAsJsonObject("done").get("10001").toString().contains("1100113"));
        assertNull(room.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
