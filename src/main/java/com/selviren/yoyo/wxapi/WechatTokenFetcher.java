package com.selviren.yoyo.wxapi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.selviren.yoyo.plug_in.HttpHelper;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.controller.Plug_inController;
import com.selviren.yoyo.utils.AppPaths;

/**
 * Exchanges a WeChat authorization code for an access token and openid, then posts login success
 * or failure to the UI thread.
 */
class WechatTokenFetcher implements Runnable {

    final WXEntryActivity activity;
    final String authCode;

    WechatTokenFetcher(WXEntryActivity activity, String authCode) {
        this.activity = activity;
        this.authCode = authCode;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", this.authCode);
        params.put("grant_type", "authorization_code");
        byte[] res = HttpHelper.requestBytes(AppPaths.swapHost("https://api.weixin.qq.com/sns/oauth2/access_token",
                AppPaths.WECHAT_URL), "GET", params, null, null);
        if (null != res && res.length > 0) {
            // A reply missing access_token or openid throws JSONException, which is logged.
            try {
                JSONObject json = new JSONObject(new String(res));
                this.activity.runOnUiThread(
                        this.activity.newLoginCallback(json.getString("access_token"),
                        json.getString("openid")));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No reply, or one without a token, is reported as a failed login.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Plug_inController.getLoginListener().onLoginError(Plug_in.Name.wechat, null);
            }
        });
    }
}
