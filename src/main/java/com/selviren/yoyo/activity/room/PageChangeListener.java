package com.selviren.yoyo.activity.room;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Checks the tab of the shown page; showing the side chat clears its unread badge.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RoomActivity activity;

    PageChangeListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) activity.tabGroup.getChildAt(position)).setChecked(true);
        if (position == 1) {
            activity.hideUnreadBadge();
        }
    }
}
