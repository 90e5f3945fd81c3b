/*
 * Stand-in for the Weibo SDK's AuthInfo: which app asks to sign in, where Weibo would redirect,
 * and the permissions asked for. The stand-in sign-in needs none of them.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
