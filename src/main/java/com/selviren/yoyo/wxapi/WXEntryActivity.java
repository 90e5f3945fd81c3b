/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent pass each intent to IWXAPI,
 * which calls onResp. Auth responses whose state equals WeChatShare's class name report denial or
 * cancel to the login listener; on success they start a background WechatTokenFetcher that
 * exchanges the code and posts WechatLoginCallback or an error back through runOnUiThread. Share
 * responses with a matching transaction go to the share listener when one is set. The activity
 * finishes after every response without waiting for the token request.
 */
package com.selviren.yoyo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

import share.WeChatShare;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    /**
     * Package-private so WechatTokenFetcher can build the success Runnable it posts to the UI
     * thread.
     */
    final Runnable newLoginCallback(String accessToken, String openId) {
        return new WechatLoginCallback(this, accessToken, openId);
    }

    /**
     * Runs the token exchange on a new thread because it makes an HTTP request; results come back
     * through runOnUiThread.
     */
    private void requestAccessToken(@NonNull String authCode) {
        new Thread(new WechatTokenFetcher(this, authCode)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) { //登录权限回调
            SendAuth.Resp resp = (SendAuth.Resp) baseResp; // resp.state 当前登录请求的标识，用户可以判断是否是自己的请求
            // Concatenation turns a null state into the string "null", which never matches, so
            // unmarked responses are ignored.
            String state = resp.state + "";

            if (WeChatShare.class.getName().equals(state)) {
                Intent intent = new Intent();
                // Error codes other than the three handled here notify no listener.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED: // 授权失败
                        Plug_inController.getLoginListener().onLoginError(Plug_in.Name.wechat, null);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消授权
                        Plug_inController.getLoginListener().onLoginCancel(Plug_in.Name.wechat);
                        break;
                    case BaseResp.ErrCode.ERR_OK: // 授权成功
                        requestAccessToken(resp.code);
                        break;
                }
                // Sent for every matching auth response, whatever errCode was, with an intent that
                // carries no action or extras.
                sendOrderedBroadcast(intent, null);
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) { //分享回调
            SendMessageToWX.Resp resp = (SendMessageToWX.Resp) baseResp;
            String state = resp.transaction + "";

            if (WeChatShare.class.getName().equals(state)) {
                AuthCallback shareAuthCallback = Plug_inController.getShareListener();
                // Without a registered share listener the result is dropped.
                if (null != shareAuthCallback)
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_AUTH_DENIED://授权失败
                            shareAuthCallback.onAuthFailed(Plug_in.Name.wechat);
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消授权
                            shareAuthCallback.onAuthCancelled(Plug_in.Name.wechat);
                            break;
                        case BaseResp.ErrCode.ERR_OK: // 授权成功
                            shareAuthCallback.onAuthorized(Plug_in.Name.wechat);
                            break;
                    }
            }
        }
        // Runs for every response type, matched or not, so this screen never stays open.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent is not updated here, so it still returns the launching intent.
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
