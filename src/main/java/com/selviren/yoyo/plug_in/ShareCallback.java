package com.selviren.yoyo.plug_in;

/**
 * Hears the result of a platform login started with Plug_inController.login.
 */
public interface ShareCallback {

    void onLoginSuccess(Plug_in.Name name, String token, String openId);

    void onLoginCancel(Plug_in.Name name);

    void onLoginError(Plug_in.Name name, Throwable e);
}
