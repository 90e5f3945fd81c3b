/*
 * Follows a family's detail screen into its full member list and then out to one member's live
 * room. It waits for the detail screen's member list to load before tapping its more button. It
 * rotates the member screen to check that the family survives recreation, then counts the
 * expandable list's flattened rows. Tapping the first child's photo must start the room screen for
 * that member.
 */
package com.selviren.yoyo.activity.family.users;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.detail.FamilyDetailActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FamilyUserTest extends AppTest {

    @Test
    public void listsAllMembersEachOpeningItsRoom() throws Exception {
        FamilyDetailActivity detail = start(FamilyDetailActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView members = (RecyclerView) detail.findViewById(R.id.memberList);
        // Waiting for the member adapter means the family has loaded before the more button is
        // used.
        await(() -> members.getAdapter() != null);
        detail.findViewById(R.id.btn_more).performClick();
        FamilyUserActivity users = startNext(FamilyUserActivity.class);

        // Turned, the page keeps its family.
        users = rotate(users);
        assertEquals("星光家族(3)", ((TextView) users.findViewById(R.id.header_title)).getText().toString());
        ExpandableListView list = (ExpandableListView) users.findViewById(R.id.act_family_membersList);
        // Managers (chief, deputy), anchors (both again) and the one plain member, under three headers.
        assertEquals(3 + 2 + 2 + 1, list.getAdapter().getCount());
        // Child 0 of group 0 is built straight from the adapter, so it can be inspected and
        // clicked without any layout.
        android.view.View chief = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("小鹿", ((TextView) chief.findViewById(R.id.alias)).getText().toString());
        assertEquals("家族长", ((TextView) chief.findViewById(R.id.identity)).getText().toString());
        chief.findViewById(R.id.photo).performClick();
        // The started intent is read from the application's record of started activities and must
        // carry the member's id as niceId.
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("200002", room.getStringExtra("niceId"));
    }
}
