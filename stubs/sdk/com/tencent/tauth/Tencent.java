/*
 * Stand-in for the QQ SDK's Tencent. No QQ app or server is reached. login hands the listener an
 * access token made for this sign-in and this device's openid (made once and kept), as a JSON
 * object with "access_token", "openid" and "expires_in"; a share completes with {"ret":0}. Both
 * are posted on the main looper, never made inside the call.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    static final long EXPIRES_IN_SECONDS = 7776000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean sessionValid;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("access_token", newId());
            response.put("openid", openId());
            response.put("expires_in", EXPIRES_IN_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                sessionValid = true;
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        completeShare(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        completeShare(listener);
    }

    private void completeShare(final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(response);
            }
        });
    }

    private String openId() {
        SharedPreferences prefs = context.getSharedPreferences("tencent_standin", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = newId().toUpperCase();
            prefs.edit().putString("openid", openId).apply();
        }
        return openId;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
