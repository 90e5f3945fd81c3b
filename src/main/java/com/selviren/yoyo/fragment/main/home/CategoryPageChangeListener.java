package com.selviren.yoyo.fragment.main.home;

import android.support.v4.view.ViewPager;

/**
 * Shows the users of the category paged to, and lets the scroll layout scroll that page's grid.
 */
class CategoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final HomeFragment fragment;

    CategoryPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectCategory(position);
        fragment.categoryAdapter.setScrollContainer(fragment.scrollLayout, position);
    }
}
