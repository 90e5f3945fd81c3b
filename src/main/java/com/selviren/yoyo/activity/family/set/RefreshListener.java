/*
 * Relays the refresh layout's two callbacks to the presenter for the tab shown in the ViewPager: a
 * calls loadPage with loadMore false and b with loadMore true.
 */
package com.selviren.yoyo.activity.family.set;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.c_2;

/**
 * 下拉刷新监听
 */
class RefreshListener implements c_2 {

    final FamilySetActivity activity;

    RefreshListener(FamilySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AbsRefreshLayout refreshLayout) {
        // The current page index doubles as the index into the presenter's types.
        activity.getPresenter().loadPage(false, activity.viewPager.getCurrentItem());
    }

    @Override
    public void b(AbsRefreshLayout refreshLayout) {
        activity.getPresenter().loadPage(true, activity.viewPager.getCurrentItem());
    }

}
