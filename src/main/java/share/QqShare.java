/*
 * Drives the QQ SDK for login and for sharing a link card to QQ or Qzone, using the controller as
 * the activity. share and login start an SDK call with this object as the listener. The SDK then
 * answers through onComplete, onError or onCancel, which report to the controller's static
 * listeners and then finish the controller. onComplete reads the controller's current action to
 * decide whether the response is a login result or a share confirmation.
 */
package share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QqShare extends BaseShare implements IUiListener {

    private static String APP_ID = "YOUR_QQ_APP_ID";
    private static String APP_KEY = "YOUR_QQ_APP_KEY";
    private Tencent tencentApi;
    private Plug_inController controller;

    public QqShare(@NonNull Plug_inController controller) {
        this.controller = controller;
        try {
            // Creation errors are swallowed, which leaves tencentApi null.
            tencentApi = Tencent.createInstance(getAppId(), controller);
        } catch (Exception e) {
            // 初始化失败时忽略
        }
    }

    /**
     * 取消回调接口
     */
    @Override
    public void onCancel() {
        Plug_inController.getLoginListener().onLoginCancel(Name.qq);
        controller.finish();
    }

    @Override
    public void onError(UiError uiError) {
        // Reported as a login error with no exception, whatever action was running, before the
        // controller is closed.
        Plug_inController.getLoginListener().onLoginError(Name.qq, null);
        controller.finish();
    }

    public void shareToQq(@NonNull com.selviren.yoyo.plug_in.Plug_in.ShareBody body) {

        // Each field falls back to the controller's default body when the given value is null or
        // empty, as TextUtils.isEmpty checks. req_type is passed as the literal 1.
        Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        //分享的标题
        params.putString("title", TextUtils.isEmpty(body.title) ? controller.getDefaultBody().title : body.title);
        //分享的消息摘要
        params.putString("summary", TextUtils.isEmpty(body.content) ? controller.getDefaultBody().content : body.content);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", TextUtils.isEmpty(body.url) ? controller.getDefaultBody().url : body.url);
        //分享的图片URL
        params.putString("imageUrl", TextUtils.isEmpty(body.imageUrl) ? controller.getDefaultBody().imageUrl : body.imageUrl);
        tencentApi.shareToQQ(controller, params, this);
    }
    @Override
    public void share( @NonNull com.selviren.yoyo.plug_in.Plug_in.ShareBody body, @NonNull Name name) {
        // Only Name.qzone goes to Qzone; any other Name value goes to QQ.
        if (Name.qzone == name) {
            shareToQzone(body);
        } else {
            shareToQq(body);
        }
    }

    /**
     * 完成回调接口
     *
     * @param response JSON格式的返回实体
     */
    @Override
    public void onComplete(Object response) {
        try {
            // The action decides how the response is read. For LOGIN it is turned into text with
            // String.valueOf and parsed as JSON, which must hold access_token and openid, or
            // getString throws. For SHARE only onAuthorized is sent. A null or other action
            // reports nothing.
            if (controller.getAction() != null && controller.getAction() == Plug_inController.Action.LOGIN) {
                JSONObject object = new JSONObject(String.valueOf(response));
                Plug_inController.getLoginListener().onLoginSuccess(Name.qq, object.getString("access_token"),
                        object.getString("openid"));
            }
            else if (controller.getAction() != null && controller.getAction() == Plug_inController.Action.SHARE) {
                Plug_inController.getShareListener().onAuthorized(Name.qq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable text or a missing key is reported as a login error.
            Plug_inController.getLoginListener().onLoginError(Name.qq, null);
        }        finally {
            // Runs on every path, so the controller closes even when no action matched.
            controller.finish();
        }
    }

    @Override
    public  String getAppId() {
        return APP_ID;
    }

    public void shareToQzone(@NonNull com.selviren.yoyo.plug_in.Plug_in.ShareBody body) {
        Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        //分享的标题
        params.putString("title", TextUtils.isEmpty(body.title) ? controller.getDefaultBody().title : body.title);
        //分享的消息摘要
        params.putString("summary", TextUtils.isEmpty(body.content) ? controller.getDefaultBody().content : body.content);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", TextUtils.isEmpty(body.url) ? controller.getDefaultBody().url : body.url);

        // 图片URL以列表形式传入
        ArrayList<String> imageUrls = new ArrayList<>();
        // Qzone takes imageUrl as a list holding one URL, while shareToQq passes a single string.
        imageUrls.add(TextUtils.isEmpty(body.imageUrl) ? controller.getDefaultBody().imageUrl : body.imageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        tencentApi.shareToQzone(controller, params, this);
    }
 @Override public String getAppSecret() {
        return  this.getClass().getName();
    }

    @Override public void login() {
        // With a valid session no request is sent and no login listener is called; the controller
        // just finishes.
        if (!tencentApi.isSessionValid()) {
            tencentApi.login(controller,"all",this );
        } else {
            controller.finish();
        }
    }

}
