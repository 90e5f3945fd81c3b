/*
 * Runnable posted to the UI thread after a successful token exchange; run hands the access token
 * and openid to the login listener from Plug_inController as a WeChat login success.
 */
package com.selviren.yoyo.wxapi;

import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

class WechatLoginCallback implements Runnable {

    final WXEntryActivity activity;
    final String token;
    final String openId;

    WechatLoginCallback(WXEntryActivity activity, String token, String openId) {
        this.activity = activity;
        this.token = token;
        this.openId = openId;
    }

    @Override
    public void run() {
        Plug_inController.getLoginListener().onLoginSuccess(Plug_in.Name.wechat, this.token, this.openId);
    }
}
