/*
 * Turns a tap on a rank-list row into a show_user_info_card event that carries that row's user
 * record, and leaves the list's own click handling in place by returning false.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import android.view.View;
import android.widget.ExpandableListView;

import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import event.EventBus;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final RoomContributionFrag fragment;

    ChildClickListener(RoomContributionFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Object obj = fragment.rankList.getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (obj != null && obj instanceof RoomInfoServerRecord.RankRecord) {
            RoomUserRecord userRecord = ((RoomInfoServerRecord.RankRecord) obj).user;
            if (userRecord == null) {
                return false;
            }
            // Rows outside the first group mark the record as client-originated. The flag is set
            // on the adapter's shared record object and is never cleared here, so it persists for
            // later taps.
            if (groupPosition != 0) {
                userRecord._origin_by_client = true;
            }
            EventBus.getInstance().post("show_user_info_card", userRecord);
        }
        return false;
    }
}
