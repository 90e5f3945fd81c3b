/*
 * Hides the main activity's bottom tab bar when a ScrollableLayout reports a downward scroll and
 * shows it again on an upward scroll. The bar's ByeBurgerBottomBehavior is looked up anew on each
 * callback.
 */
package com.selviren.yoyo.activity.main;

import com.wingsofts.byeburgernavigationview.ByeBurgerBottomBehavior;
import com.selviren.yoyo.view.ScrollableLayout.ScrollableLayout;

class BottomBarScrollListener implements ScrollableLayout.OnLayoutScrollChangeListener {
    final MainActivity activity;

    BottomBarScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDown() {
        ByeBurgerBottomBehavior.from(activity.tabGroup).hide();
    }

    @Override
    public void onUp() {
        ByeBurgerBottomBehavior.from(activity.tabGroup).show();
    }
}
