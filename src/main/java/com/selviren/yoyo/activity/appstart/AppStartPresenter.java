/*
 * Presenter for the splash screen that reacts to nothing. Server callbacks and clicks are empty,
 * and the timed hand-off to MainActivity lives in the activity.
 */
package com.selviren.yoyo.activity.appstart;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import presenter.BasePresenter;

/**
 * 启动页面业务逻辑处理类
 */
public class AppStartPresenter extends BasePresenter<AppStartActivity, AppStartActRecord> {

    @Override
    protected void onServerCallback(String content, ServerBinderData data) {

    }


    @Override
    protected void onClick(View view, Object data) {

    }
}
