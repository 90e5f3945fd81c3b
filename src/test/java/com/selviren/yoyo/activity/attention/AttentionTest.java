/*
 * Checks the followed-and-guarded screen after logging in as tester. The followed tab lists two
 * anchors. Unfollowing the first one updates its row, the server's record and UserModel. The guard
 * tab then lists two guarded anchors, and the second row opens a room for uid 20003. Every check
 * polls with await, because the list calls answer from the test server on worker threads.
 */
package com.selviren.yoyo.activity.attention;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AttentionTest extends AppTest {

    /**
     * Reads a TextView's text under any root, whether a list row or the window's decor view.
     */
    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void followedAndGuardedAnchorsAreListedAndOneIsUnfollowed() throws Exception {
        login("tester", "123456");
        AttentionActivity page = start(AttentionActivity.class, new Intent());
        ListView list = page.attentionListView;
        await(() -> list.getChildCount() == 2);
        assertEquals("我关注的 (2)", text(page.getWindow().getDecorView(), R.id.attention_tab_textview));
        // The guard list is a call of its own, which may answer later.
        await(() -> "我守护的 (2)".equals(text(page.getWindow().getDecorView(), R.id.guard_tab_textview)));
        assertEquals("已关注", text(list.getChildAt(0), R.id.follow_text));

        list.getChildAt(0).findViewById(R.id.follow_button).performClick();
        await(() -> "关注".equals(text(list.getChildAt(0), R.id.follow_text)));
        // The unfollow must reach both the server's record for user 10001 and the local model.
        assertFalse(server.state().user("10001").follows.contains("20002"));
        assertFalse(UserModel.getInstance().isFollowed("20002"));

        page.findViewById(R.id.guard_tab_textview).performClick();
        // Guard rows are told apart by their expire_text view, so this waits until the adapter has
        // switched to guard rows, not just for two children.
        await(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.expire_text) != null);
        // Only the CJK characters of the alias are compared; the regex drops every other character
        // in the text.
        assertEquals("阿星", text(list.getChildAt(1), R.id.alias).replaceAll("[^\\u4e00-\\u9fa5]", ""));
        // Position 1 with id 1 clicks the second row, and the started room intent must carry that
        // anchor's uid.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("20003", room.getStringExtra("uid"));
    }
}
