/*
 * Runs third-party login and share flows inside an invisible activity. The static login and share
 * entry points store the caller's listener in a static field. They then start this activity with
 * the platform name, the action and, for shares, the body as intent extras. onCreate reads those
 * extras, builds a QQ, Weibo or WeChat platform object and hands it the work, and results come
 * back through onActivityResult, onNewIntent and onResponse. Because the listeners are static,
 * only the most recent caller's listener is held, and resetListeners restores the no-op ones.
 */
package com.selviren.yoyo.plug_in.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.selviren.yoyo.R;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.ShareCallback;
import org.xutils.x;

import java.io.Serializable;

import org.xutils.image.ImageOptions;
import share.BaseShare;
import share.QqShare;
import share.WeChatShare;
import share.WeiboShare;

public class Plug_inController extends FragmentActivity implements IWeiboHandler.Response {

    private static Handler mainHandler = new Handler();


    /**
     * Static and shared across launches; each login call replaces it, and getLoginListener falls
     * back to a no-op when it is null.
     */
    private static ShareCallback loginListener = createDefaultLoginListener();
    /**
     * Replaced by every launchShare call; onResponse reaches it only through getShareListener.
     */
    private static AuthCallback shareListener = createDefaultShareListener();

    /**
     * Set in startLogin or startShare; it stays null when the name matches no platform, and the
     * activity then finishes.
     */
    private BaseShare platform = null;

    /**
     * Read from the "a" extra in onCreate; onActivityResult and onNewIntent check it so Weibo
     * results go down the login or share path.
     */
    private Action action = null;

    /**
     * Lazily recreates the no-op listener if the field is null, so callers always get a non-null
     * callback.
     */
    public static ShareCallback getLoginListener() {
        if (loginListener == null) {
            loginListener = Plug_inController.createDefaultLoginListener();
        }
        return loginListener;
    }

    public static AuthCallback getShareListener() {
        if (shareListener == null) {
            shareListener = Plug_inController.createDefaultShareListener();
        }
        return shareListener;
    }

    /**
     * Starts a login with the given platform.
     */
    public static void login(@NonNull Context context, @NonNull Plug_in.Name name,
                             @NonNull ShareCallback listener) {
        // Must be stored before startActivity, because the intent carries only the name and
        // action, not the listener.
        loginListener = listener;
        Intent intent = Plug_inController.createIntent(context);
        intent.putExtra("n", name);
        intent.putExtra("a", Action.LOGIN);
        // Suppresses the transition animation for this otherwise invisible activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }


    /**
     * Starts a share with the given platform.
     */
    public static synchronized void share(@NonNull Context context, @NonNull Plug_in.Name name,
                                          @NonNull Plug_in.ShareBody body,
                                          @NonNull AuthCallback listener) {
        // QQ and Qzone shares, and any share whose body already has a thumbnail, launch at once.
        // WeChat, WeChat moments and Weibo shares without one first load imageUrl through xUtils.
        // For example, name qq with a null thumbnail launches directly, while name sina with a
        // null thumbnail and a non-empty imageUrl waits for ShareImageCallback.
        if ((name != Plug_in.Name.wechat && name != Plug_in.Name.wechatMomount && name != Plug_in.Name.sina)
                || body.thumbnail != null) {
            launchShare(context, name, body, listener);
        } else if (!TextUtils.isEmpty(body.imageUrl)) {
            // WeChat and Weibo shares load the thumbnail from imageUrl first
            x.image().loadDrawable(body.imageUrl, new ImageOptions.Builder().setFailureDrawableId(R.mipmap.frag_rank_item_default_gray_image)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .setIgnoreGif(true)
                    .build(), new ShareImageCallback(body, context, name, listener));
        }
    }

    /**
     * Package-private so ShareImageCallback can launch once the thumbnail load ends; it stores the
     * share listener and puts the body under extra "e".
     */
    static void launchShare(@NonNull Context context, @NonNull Plug_in.Name name,
                            @NonNull Plug_in.ShareBody body,
                            @NonNull AuthCallback listener) {
        shareListener = listener;
        Intent intent = Plug_inController.createIntent(context);
        intent.putExtra("n", name);
        intent.putExtra("e", body);
        intent.putExtra("a", Action.SHARE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Reset to default listeners
     */
    public static void resetListeners() {
        // Swaps in fresh no-op instances, dropping references to the last caller's callbacks.
        loginListener = createDefaultLoginListener();
        shareListener = createDefaultShareListener();
    }

    private static AuthCallback createDefaultShareListener() {
        return new NoOpShareListener();
    }

    private static ShareCallback createDefaultLoginListener() {
        return new NoOpLoginListener();
    }

    private static Intent createIntent(@NonNull Context context) {
        Intent intent = new Intent(context, Plug_inController.class);
        return intent;
    }


    private static void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public Plug_in.ShareBody getDefaultBody() {
        return new Plug_in.ShareBody() {
            {
                title = "晨曦-美女直播";
                content = "让世界知道你的美, 快来一起看";
                url = "http://www.sample-live.example/h5/";
                imageUrl = "";
                thumbnail = null;
            }
        };
    }

    public Action getAction() {
        return action;
    }

    /**
     * Only QQ results and Weibo login results are routed here; Weibo share results arrive through
     * onNewIntent instead.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ
        if (platform != null && QqShare.class.getName().equals(platform.getClass().getName())) {
            // QQ results are forwarded together with the QqShare instance.
            com.tencent.tauth.c_2.a(requestCode, resultCode, data, (QqShare) platform);
        }

        // Weibo login
        if (platform != null && WeiboShare.class.getName().equals(
                platform.getClass().getName()) && action == Action.LOGIN) {
            ((WeiboShare) platform).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor background is cleared here and the window made fully transparent in onResume,
        // so only the platform's own UI is seen.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Extras written by login or launchShare; a missing or unknown action finishes the
        // activity at once.
        action = (Action)getIntent().getSerializableExtra("a");
        Plug_in.Name name = (Plug_in.Name)getIntent().getSerializableExtra("n");
        if (action == Action.LOGIN) {
            startLogin(name);
        } else if (action == Action.SHARE) {
            // launchShare put the body as an extra, and it is read back as a Parcelable; a null
            // body makes startShare finish.
            startShare(name, (Plug_in.ShareBody)getIntent().getParcelableExtra("e"));
        } else {
            finish();
        }
    }

    /**
     * Weibo delivers share results as a new intent; handleWeiboResponse gets this activity as the
     * response handler, which leads to onResponse.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (platform != null && WeiboShare.class.getName().equals(
                platform.getClass().getName()) && action == Action.SHARE) {
            ((WeiboShare) platform).getShareApi().handleWeiboResponse(intent, this);
        }
    }

    /**
     * Maps the name to a platform object; an unmatched or null name leaves platform null and
     * finishes. WeiboShare gets false here and true in startShare.
     */
    private void startLogin(Plug_in.Name who) {
        if (who == Plug_in.Name.qq || who == Plug_in.Name.qzone) {
            platform = new QqShare(this);
        } else if (who == Plug_in.Name.sina) {
            platform = new WeiboShare(this, false);
        } else if (who == Plug_in.Name.wechat || who == Plug_in.Name.wechatMomount) {
            platform = new WeChatShare(this);
        }
        if (platform != null) {
            platform.login();
        } else {
            finish();
        }
    }

    /**
     * Like startLogin, but it also finishes on a null body; on success it returns early so the
     * activity stays open for the platform's result.
     */
    private void startShare(Plug_in.Name who, Plug_in.ShareBody body) {
        if (body != null) {
            if (who == Plug_in.Name.qq || who == Plug_in.Name.qzone) {
                platform = new QqShare(this);
            } else if (who == Plug_in.Name.sina) {
                platform = new WeiboShare(this, true);
            } else if (who == Plug_in.Name.wechat || who == Plug_in.Name.wechatMomount) {
                platform = new WeChatShare(this);
            }
            if (platform != null) {
                platform.share(body, who);
                return;
            }
        }
        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Maps Weibo error codes to the share listener with sina as the name; any other code calls
        // nothing, and the activity finishes in every case.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                getShareListener().onAuthorized(Plug_in.Name.sina);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                getShareListener().onAuthCancelled(Plug_in.Name.sina);
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                getShareListener().onAuthFailed(Plug_in.Name.sina);
                break;
        }
        finish();
    }

    @Override protected void onResume() {
        // Zero alpha and dim make the window invisible and leave the screen beneath undimmed; the
        // attributes are applied before super.onResume.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.0f;
        attributes.dimAmount = 0.0f;
        getWindow().setAttributes(attributes);
        super.onResume();
    }

    /**
     * Serializable so it can travel as the "a" intent extra.
     */
    public enum Action implements Serializable {
        LOGIN, SHARE
    }
}
