package com.selviren.yoyo.activity.room;

import android.widget.RadioGroup;

/**
 * Shows the page of the checked tab; tabs and pages share their order.
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RoomActivity activity;

    TabCheckListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index >= 0 && activity.viewPager.getCurrentItem() != index) {
            activity.viewPager.setCurrentItem(index);
        }
    }
}
