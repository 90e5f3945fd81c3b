/*
 * Presenter for the ad list that reacts to nothing: server callbacks and clicks are empty, because
 * AdActivity handles back and row taps itself.
 */
package com.selviren.yoyo.activity.ad;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import presenter.BasePresenter;

/**
 * 活动页面业务逻辑类
 */
public class AdPresenter extends BasePresenter<AdActivity, AdActRecord> {


    @Override
    protected void onServerCallback(String content, ServerBinderData data) {

    }


    @Override
    protected void onClick(View view, Object data) {
    }
}
