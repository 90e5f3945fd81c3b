/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken: the token of a Weibo sign-in, read from the
 * values the sign-in hands back ("access_token", "uid", "expires_in" in seconds).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_UID = "uid";
    public static final String KEY_EXPIRES_IN = "expires_in";

    private String token = "";
    private String uid = "";
    private long expiresAt;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.token = values.getString(KEY_ACCESS_TOKEN, "");
            token.uid = values.getString(KEY_UID, "");
            token.expiresAt = System.currentTimeMillis() + values.getLong(KEY_EXPIRES_IN) * 1000L;
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
