/*
 * Supplies the weekly ranking fragment with its presenter and a typed RankWeekStarRecord. Both
 * callbacks are empty, so the fragment itself handles clicks and server replies.
 */
package com.selviren.yoyo.fragment.main.rank.weekstar;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter2;

public class RankWeekStarPresenter extends BasePresenter2<RankWeekStarFragment,RankWeekStarRecord> {

    @Override
    protected void onClick(View view, Object data) {
    }

    @Override
    protected void onServerCallback(String serverInterface, ServerBinderData data) {
    }
}
