/*
 * One pull-to-refresh handler serves two PtrFrameLayout containers, told apart by view id.
 * single_drag_container refreshes the follow list, and refresh_root_view refreshes the home index.
 * checkCanDoRefresh allows a pull only when the matching content is at its top and that layout is
 * not already refreshing. A null frame or any other id never refreshes.
 */
package com.selviren.yoyo.fragment.main.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomePullRefreshHandler implements PtrHandler {

    final HomeFragment fragment;

    HomePullRefreshHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (frame != null && frame.getId() == com.selviren.yoyo.R.id.single_drag_container) {
            fragment.getPresenter().requestFollowList();
        } else if (frame != null && frame.getId() == com.selviren.yoyo.R.id.refresh_root_view) {
            fragment.getPresenter().requestHomeIndex();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean canRefresh = false;
        if (frame != null && frame.getId() == com.selviren.yoyo.R.id.single_drag_container) {
            // The grid is at its top when it has children and its first child's top equals the
            // grid's top padding. An empty grid can't be pulled.
            if (fragment.attentionGrid.getChildCount() > 0
                    && fragment.attentionGrid.getChildAt(0).getTop() == fragment.attentionGrid.getPaddingTop()) {
                if (fragment.singerRefreshLayout.isRefreshing()) {
                    canRefresh = false;
                } else {
                    canRefresh = true;
                }
            } else {
                canRefresh = false;
            }
        } else if (frame != null && frame.getId() == com.selviren.yoyo.R.id.refresh_root_view) {
            // For the home page, scrollLayout.canPtr decides the top condition, and an ongoing
            // refresh of refreshLayout blocks a new one.
            if (fragment.scrollLayout.canPtr() && !fragment.refreshLayout.isRefreshing()) {
                canRefresh = true;
            } else {
                canRefresh = false;
            }
        }
        return canRefresh;
    }
}
