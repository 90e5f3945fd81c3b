/*
 * Checks that the room's periodic refresh updates the audience count and highlights, and that it
 * fills the rank, first-blood and guard data in RoomModel.
 */
package com.selviren.yoyo.activity.media.pull;

import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.RoomModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The bound MediaPushCropIntentService asks room-api/cron-info at once, then every 10 s. */
public class RoomRefreshTest extends RoomTestBase {

    @Test
    public void theRoomRefreshesItsAudienceRanksHighlightsAndGuards() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        TextView audience = room.findViewById(R.id.main_ui_audience_num);
        await(() -> "观众: 1".equals(audience.getText().toString()));
        assertEquals("5", ((TextView) room.findViewById(R.id.main_ui_highlight_count)).getText().toString());
        assertEquals("520", RoomModel.getInstance().getRankList(0).get(0).score);
        assertEquals("10001", RoomModel.getInstance().getFirstBlood().getUid());
        assertEquals("10002", RoomModel.getInstance().getGuardList().list.get(0).getUser().getUid());

        // The lock is on the server state, which server threads read while answering refreshes, so
        // both changes land together.
        synchronized (server.state()) {
            server.state().room("20002").audience.add("10002");
            server.state().user("10001").highLight = 4;
        }
        // This can take up to one refresh period of 10 s. After the refresh, guard 10002 counts as
        // online because it was added to the audience.
        await(() -> "观众: 2".equals(audience.getText().toString()));
        assertEquals("4", ((TextView) room.findViewById(R.id.main_ui_highlight_count)).getText().toString());
        assertEquals(true, RoomModel.getInstance().getGuardList().list.get(0).isOnline());
    }
}
