/*
 * Fades the title bar from transparent to opaque white as the header scrolls up under the status
 * bar; the scroll offsets passed in are ignored.
 */
package com.selviren.yoyo.activity.family.detail;

import android.graphics.Color;
import android.view.View;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.view.ScrollViewCompat;

class ScrollAlphaListener implements ScrollViewCompat.OnScrollChangeListenerCompat {

    final FamilyDetailActivity activity;

    ScrollAlphaListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    synchronized public void onScrollChange(View view, int i, int i1, int i2, int i3) {
        int[] loc = new int[2];
        activity.headerView.getLocationOnScreen(loc);
        // Progress is the fraction of the header still below the status bar. A 600px header whose
        // top is 300px above the status bar gives 0.5 and alpha 127. A negative value counts as 0,
        // giving full white.
        double progress = (loc[1] + activity.headerView.getHeight() - CommonUtil.getStatusBarHeight()) * 1.0 / activity.headerView.getHeight();
        activity.findViewById(R.id.rl_top_bar).setBackgroundColor(Color.argb((int) (255 - 255 * (progress < 0 ? 0 : progress)), 255, 255, 255));
    }
}
