/*
 * Slides the tab indicator under the pages as they scroll; the other two callbacks do nothing.
 */
package com.selviren.yoyo.activity.family.set;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

/**
 * ViewPager监听
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final FamilySetActivity activity;

    TabPageChangeListener(FamilySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params = activity.createIndicatorParams();
        // Position plus offset gives the fractional page, times one tab width; e.g. width 360,
        // position 1 and offset 0.5 give 540.
        params.leftMargin = (int) ((position + positionOffset) * params.width);
        activity.indicator.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int arg0) {
    }

}
