/*
 * Keeps the banner's indicator dots and the fragment's isFirstLoad flag in step with the ad
 * ViewPager. Selecting a page marks its dot as focused and every other dot as normal. The
 * scroll-state callback sets isFirstLoad while the user drags, and HomeFragHandler reads that flag
 * to skip automatic advancing.
 */
package com.selviren.yoyo.fragment.main.home;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selviren.yoyo.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    BannerPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With one dot or none, nothing changes. The loop reads indicatorDots at position, so the
        // selected page must have a matching dot.
        if (fragment.indicatorDots.size() > 1) {
            for (int j = 0; j < fragment.indicatorDots.size(); j++) {
                if (j == position) {
                    fragment.indicatorDots.get(position).setImageResource(R.drawable.dot_focus);// 更换图片(已选中)
                } else {
                    fragment.indicatorDots.get(j).setImageResource(R.drawable.dot_normal);// 更换图片(未选中)
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ViewPager reports 1 while dragging, which sets the flag. Idle (0) and settling (2) clear
        // it. Any other value leaves it unchanged.
        switch (state) {
            case 1:
                fragment.isFirstLoad = true;
                break;
            case 0:
            case 2:
                fragment.isFirstLoad = false;
                break;
        }
    }
}
