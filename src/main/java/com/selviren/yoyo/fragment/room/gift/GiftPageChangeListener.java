/*
 * Keeps the gift panel in step with paging. Each selected page moves the indicator to that page
 * and then refreshes the selected gift. Scroll progress and scroll state changes are ignored.
 */
package com.selviren.yoyo.fragment.room.gift;

import android.support.v4.view.ViewPager;

/**
 * Follows the gift pages: marks the page's indicator and its selected gift.
 */
class GiftPageChangeListener implements ViewPager.OnPageChangeListener {

    final GiftFragment fragment;

    GiftPageChangeListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectIndicator(position);
        fragment.refreshSelectedGift();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
