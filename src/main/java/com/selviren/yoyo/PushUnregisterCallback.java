/*
 * Stores the token given to onUnregistered in the shared static CommonUtil.extraParam, overwriting
 * whatever it held.
 */
package com.selviren.yoyo;

import com.umeng.message.IUmengUnregisterCallback;
import com.selviren.baselib.utils.CommonUtil;

class PushUnregisterCallback implements IUmengUnregisterCallback {
    final YoyoApplication app;

    PushUnregisterCallback(YoyoApplication app) {
        this.app = app;
    }

    @Override
    public void onUnregistered(String token) {
        CommonUtil.extraParam = token;
    }
}
