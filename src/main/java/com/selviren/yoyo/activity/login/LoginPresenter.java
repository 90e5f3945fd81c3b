/*
 * Presenter for LoginActivity with empty click and server handlers; it only ties the activity to
 * the LoginActRecord type.
 */
package com.selviren.yoyo.activity.login;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginActivity, LoginActRecord> {

    @Override
    protected void onClick(View v, Object args) {

    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {

    }
}
