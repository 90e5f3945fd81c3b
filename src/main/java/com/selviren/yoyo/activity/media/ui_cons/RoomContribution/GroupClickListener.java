/*
 * Swallows every group-header tap on the rank list; because setRankData also expands all groups,
 * the user has no way to collapse a rank section.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final RoomContributionFrag fragment;

    GroupClickListener(RoomContributionFrag fragment) {
        this.fragment = fragment;
    }

    // Consumes the click so groups stay expanded.
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}
