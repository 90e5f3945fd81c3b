/*
 * Sends WeChat share and login requests through an IWXAPI created once per instance from the
 * controller and app id. Both methods first check that the client is installed and supports the
 * API, and show a toast otherwise. Both then always finish the controller right away, without
 * waiting for WeChat's reply. No response handler is set in this class.
 */
package share;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selviren.yoyo.plug_in.controller.Plug_inController;

public class WeChatShare extends BaseShare {
    public static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static String APP_ID="YOUR_WECHAT_APP_ID";
   private static String APP_SECRET="YOUR_WECHAT_APP_SECRET";
    public static final String CLASS_NAME = WeChatShare.class.getName();
    private Plug_inController controller;
    private IWXAPI wxApi;

    public WeChatShare(@NonNull Plug_inController controller) {
        this.controller = controller;
        wxApi = WXAPIFactory.createWXAPI(controller, APP_ID);
    }
    /**
     * Static access to the stored secret; the instance method getAppSecret returns the class name
     * instead.
     */
    public static String getAppSecret2() {
        return  APP_SECRET;
    }
    @Override
    public void share(@NonNull com.selviren.yoyo.plug_in.Plug_in.ShareBody body, @NonNull Name name) {
        boolean isSucc = false;
        // When the client check fails, isSucc stays false, so onAuthFailed also fires after the
        // toast.
        if (wxApi != null && wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = TextUtils.isEmpty(body.url) ? controller.getDefaultBody().url : body.url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = TextUtils.isEmpty(body.title) ? controller.getDefaultBody().title : body.title;
            msg.description = TextUtils.isEmpty(body.content) ? controller.getDefaultBody().content : body.content;
            msg.thumbData = body.compressThumbnail();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // 用transaction唯一标识一个请求（可自定义）
            req.transaction = WeChatShare.this.getAppSecret();
            // 上文的WXMediaMessage对象
            req.message = msg;
            // SendMessageToWX.Req.WXSceneTimeline代表朋友圈
            req.scene = name == Name.wechat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            isSucc = wxApi.sendReq(req);
        } else {
            Toast.makeText(controller, "未安装微信", Toast.LENGTH_SHORT).show();
        }
        if (!isSucc) {
            // Reported as Name.wechat even for a timeline share.
            Plug_inController.getShareListener().onAuthFailed(Name.wechat);
        }
        controller.finish();
    }

    /**
     * 注册id
     *
     * @return 微信的id
     */
    @Override
    public String getAppId() {
        return APP_ID;
    }

    @Override
    public String getAppSecret() {
        return CLASS_NAME;
    }

    @Override
    public void login() {
        if (wxApi != null && wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // state is the class name, the same value share uses as its transaction.
            req.state = WeChatShare.this.getAppSecret();
            req.openId = APP_ID;
            wxApi.sendReq(req);
        } else {
            Toast.makeText(controller, "未安装微信", Toast.LENGTH_SHORT).show();
        }
        controller.finish();
    }

}
