/*
 * Switches the ViewPager to the page of the clicked tab; the page change then moves the indicator
 * through TabPageChangeListener.
 */
package com.selviren.yoyo.activity.family.set;

import android.view.View;

import com.selviren.yoyo.R;

/**
 * 分类标签栏点击事件监听
 */
class TabClickListener implements View.OnClickListener {

    final FamilySetActivity activity;

    TabClickListener(FamilySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Indexes 0, 1 and 2 match the presenter's types all, sign and play; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.family_all:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.family_sign:
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.family_play:
                activity.viewPager.setCurrentItem(2);
                break;
        }
    }

}
