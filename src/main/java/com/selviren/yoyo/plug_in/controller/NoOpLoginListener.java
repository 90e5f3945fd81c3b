/*
 * Fallback login callback whose cancel, success and error handlers all do nothing, so it can be
 * called without a null check.
 */
package com.selviren.yoyo.plug_in.controller;

import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.ShareCallback;

final class NoOpLoginListener implements ShareCallback {

    @Override
    public void onLoginCancel(Plug_in.Name name) {
    }

    @Override
    public void onLoginSuccess(Plug_in.Name name, String nickName, String avatar) {
    }

    @Override
    public void onLoginError(Plug_in.Name name, Throwable throwable) {
    }
}
