/*
 * Presenter for the success screen. It reacts to no server data and no clicks, since the activity
 * handles its back button itself.
 */
package com.selviren.yoyo.activity.report.suc;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter;

public class ReportSucPresenter  extends BasePresenter<ReportSucActivity,ReportSucActRecord> {
    @Override
    protected void onServerCallback(String type, ServerBinderData serverBinderData) {

    }

    @Override
    protected void onClick(View view, Object tag) {

    }
}
