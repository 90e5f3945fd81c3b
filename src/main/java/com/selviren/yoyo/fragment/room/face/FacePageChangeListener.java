package com.selviren.yoyo.fragment.room.face;

import android.support.v4.view.ViewPager;

import com.selviren.yoyo.R;

/**
 * Moves the selected-dot image to the page the pager lands on.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    final FaceFragment fragment;

    FacePageChangeListener(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageSelected(int i) {
            // Exactly one dot, the one at the selected index, gets the select image. This relies
            // on dots having one entry per page, as buildDots builds it.
            for (int j = 0; j < fragment.dots.length; j++) {
                if (j == i) {
                    fragment.dots[j].setImageResource(R.drawable.face_dot_select);
                } else {
                    fragment.dots[j].setImageResource(R.drawable.face_dot_normal);
                }
            }
    }
}
