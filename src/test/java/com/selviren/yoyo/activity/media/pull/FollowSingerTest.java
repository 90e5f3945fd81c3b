/*
 * Checks following and unfollowing a singer from inside a live room. Unfollowing through
 * unfollowView goes through a confirm dialog and then shows a popup tip, and following again swaps
 * the two views back. Each step is checked against the server's follow set. Following through the
 * main UI's favorite button hides that button and adds a follow notice to the room's chat list, so
 * the user must join the chat room first.
 */
package com.selviren.yoyo.activity.media.pull;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowSingerTest extends RoomTestBase {

    private static String followTip() {
        // Reads the newest popup window in the app through its tv_cancel_follow view, whatever
        // message that view holds.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(R.id.tv_cancel_follow)).getText().toString();
    }

    @Test
    public void unfollowsAfterConfirmingThenFollowsAgainFromTheHalfScreen() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20003");
        View unfollow = room.findViewById(R.id.unfollowView);
        View follow = room.findViewById(R.id.followText);
        TextView fans = room.findViewById(R.id.fansCountText);
        assertEquals(View.VISIBLE, unfollow.getVisibility());
        // The fan count starts at 1 and must still read 1 after unfollowing and following again.
        assertEquals("1", fans.getText().toString());

        unfollow.performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag") != null);
        DialogFragment confirm = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag");
        assertEquals("取消关注", ((TextView) confirm.getDialog().findViewById(R.id.dialog_login_prompt_tv_msg)).getText().toString());
        // Confirming sends the unfollow; followText turning visible marks the answer.
        confirm.getDialog().findViewById(R.id.dialog_login_prompt_tv_confirm).performClick();
        await(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals("取消关注", followTip());
        assertFalse(server.state().user("10001").follows.contains("20003"));

        follow.performClick();
        await(() -> unfollow.getVisibility() == View.VISIBLE);
        assertEquals("关注成功", followTip());
        // The count is back to its first value, since the user followed again.
        assertEquals("1", fans.getText().toString());
        assertTrue(server.state().user("10001").follows.contains("20003"));
    }

    @Test
    public void followsFromTheFullScreenOverlayAndTheRoomIsTold() throws Exception {
        // Removing 20002 from the follows makes the overlay's follow button visible on entry.
        server.state().user("10001").follows.remove("20002");
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        // The user must be in the chat room before following, because the notice is checked in the
        // room's chat list.
        await(() -> server.chat().usersInRoom("20002").contains("10001"));
        View follow = room.findViewById(R.id.main_ui_add_to_favorite);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        await(() -> follow.getVisibility() == View.GONE);
        assertTrue(server.state().user("10001").follows.contains("20002"));
        ListView chat = room.findViewById(R.id.main_ui_chat_list);
        // The newest chat row must be the follow notice, checked by how its content ends.
        await(() -> ((ChatMessageRecord) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1))
                .getContent().toString().endsWith("关注了 主播"));
    }
}
