/*
 * Presenter for the exist-binding screen whose click and server callbacks are both empty; the
 * activity's own handleClick routes this screen's clicks.
 */
package com.selviren.yoyo.activity.mineBindingMobile.ExistBindingPhone;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter;

public class ExistBindingPhonePresenter extends BasePresenter<ExistBindingPhoneActivity, ExistBindingPhoneRecord> {
    @Override
    protected void onClick(View view, Object tag) {

    }
    @Override
    protected void onServerCallback(String method, ServerBinderData serverData) {
    }
}
