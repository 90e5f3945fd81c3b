package com.selviren.yoyo.fragment.room.info.halfScreen;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar in step with the pager: a swiped-to page checks its tab.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RoomHalfScreenInfoFragment fragment;

    PageChangeListener(RoomHalfScreenInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabGroup.check(fragment.tabIds[position]);
    }
}
