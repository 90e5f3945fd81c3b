/*
 * Stand-in for the Weibo SDK's SsoHandler. No Weibo app or server is reached: authorize hands the
 * listener an access token made for this sign-in and this device's Weibo uid (made once and
 * kept), posted on the main looper, never inside the call. No Weibo activity is started, so
 * authorizeCallBack has no result to read.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    static final long EXPIRES_IN_SECONDS = 157679999L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString(Oauth2AccessToken.KEY_ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", ""));
        values.putString(Oauth2AccessToken.KEY_UID, uid());
        values.putLong(Oauth2AccessToken.KEY_EXPIRES_IN, EXPIRES_IN_SECONDS);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private String uid() {
        SharedPreferences prefs = activity.getSharedPreferences("weibo_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(900000000));
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
