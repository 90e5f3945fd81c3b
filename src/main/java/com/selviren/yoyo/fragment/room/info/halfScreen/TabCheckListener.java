/*
 * Keeps the pager in step with the tab group. The checked id's index in tabIds becomes the page,
 * shown without a slide animation. An id not in tabIds, such as -1 when the group is cleared,
 * falls back to page 0.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import android.widget.RadioGroup;

/**
 * 侦听器，当选中的标签更改时，切换到对应页面
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RoomHalfScreenInfoFragment fragment;

    TabCheckListener(RoomHalfScreenInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = 0;
        for (int i = 0; i < fragment.tabIds.length; i++) {
            if (checkedId == fragment.tabIds[i]) {
                position = i;
                break;
            }
        }
        fragment.viewPager.setCurrentItem(position, false);
    }
}
