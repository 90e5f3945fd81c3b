/*
 * Wraps the Weibo SDK for login and link sharing, and each instance is built for only one of them.
 * When needShare is false, an SsoHandler is created for OAuth login. When it is true, the share
 * API is created and registered, and the other field stays null. login authorizes through the
 * SsoHandler with this object as the listener. onActivityResult passes activity results to the
 * SsoHandler, which answers through onComplete, onCancel or onWeiboException. Each of these
 * reports to the controller's static login listener and finishes the controller. share sends a
 * webpage message and finishes the controller only when sending fails.
 */
package share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

public class WeiboShare extends BaseShare implements WeiboAuthListener {
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "http://www.sharesdk.cn";
    /**
     * Comma-separated scope list given to AuthInfo for login only.
     */
    public static final String SCOPE = "email," +
            "direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read," +
            "follow_app_official_microblog," +
            "invitation_write";
    public static final String CLASS_NAME = WeiboShare.class.getName();
    private Plug_inController controller;
    private IWeiboShareAPI shareApi;
    private SsoHandler ssoHandler;

    public WeiboShare(@NonNull Plug_inController controller, boolean needShare) {
        this.controller = controller;
        if (!needShare) {
            AuthInfo authInfo = new AuthInfo(controller, getAppId(), REDIRECT_URL, SCOPE);
            ssoHandler = new SsoHandler(controller, authInfo);
        } else {
            shareApi = WeiboShareSDK.createWeiboAPI(controller, getAppId());
            shareApi.registerApp();
        }
    }

    /**
     * Null on an instance built for login.
     */
    public IWeiboShareAPI getShareApi() {
        return shareApi;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing on a share-only instance, which has no SsoHandler.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public final void share(@NonNull ShareBody body, @NonNull Name platform) {
        boolean isSucc = false;
        if (shareApi != null && shareApi.isWeiboAppInstalled()) {
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = TextUtils.isEmpty(body.title) ? controller.getDefaultBody().title : body.title;
            mediaObject.description = TextUtils.isEmpty(body.content) ? controller.getDefaultBody().content : body.content;
            mediaObject.actionUrl = TextUtils.isEmpty(body.url) ? controller.getDefaultBody().url : body.url;
            mediaObject.thumbData = body.compressThumbnail();

            // 1. 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.mediaObject = mediaObject;

            // 2. 初始化从第三方到微博的消息请求
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = WeiboShare.this.getAppSecret();
            request.multiMessage = weiboMessage;
            // 3. 发送请求消息到微博，唤起微博分享界面

            isSucc = shareApi.sendRequest(controller, request);
        } else {
            Toast.makeText(controller, "未安装新浪客户端", Toast.LENGTH_SHORT).show();
        }
        // On success the controller is not finished here, unlike the failure path and WeChatShare.
        if (!isSucc) {
            Plug_inController.getShareListener().onAuthFailed(Name.sina);
            controller.finish();
        }
    }

    @Override
    public  String getAppId() {
        return  WEIBO_APP_KEY;
    }

    @Override
    public  String getAppSecret() {
        return  CLASS_NAME;
    }

    @Override
    public final void login() {
        // Without an SsoHandler, as on a share-only instance, login finishes the controller with
        // no listener call. With a null controller it does nothing.
        if (controller != null && ssoHandler != null) {
            ssoHandler.authorize(this);
        } else if (controller != null) {
            controller.finish();
        }
    }

    /**
     * 取消登录回调接口
     */
    @Override
    public void onCancel() {
        Plug_inController.getLoginListener().onLoginCancel(Name.sina);
        controller.finish();
    }

    /**
     * 登录完成回调接口
     *
     * @param values Bundle类型的参数
     */
    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // Success needs non-null values and a valid session token. Otherwise only a toast is
        // shown, with no login listener call, before the controller finishes.
        if (values != null && token.isSessionValid()) {
            Plug_inController.getLoginListener().onLoginSuccess(Name.sina, token.getToken(), token.getUid());
        } else {
            Toast.makeText(controller, "授权失败", Toast.LENGTH_SHORT).show();
        }
        controller.finish();
    }

    /**
     * 登录发生异常回调接口
     *
     * @param e WeiboException
     */
    @Override
    public void onWeiboException(WeiboException e) {
        // The exception is handed to the listener, whereas QqShare.onError passes null.
        Plug_inController.getLoginListener().onLoginError(Name.sina, e);
        controller.finish();
    }
}
