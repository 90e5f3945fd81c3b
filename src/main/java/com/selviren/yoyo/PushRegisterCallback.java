/*
 * Stores the token given to onRegistered in the shared static CommonUtil.extraParam, replacing its
 * previous value.
 */
package com.selviren.yoyo;

import com.umeng.message.IUmengRegisterCallback;
import com.selviren.baselib.utils.CommonUtil;

class PushRegisterCallback implements IUmengRegisterCallback {
    final YoyoApplication app;

    PushRegisterCallback(YoyoApplication app) {
        this.app = app;
    }

    @Override
    public void onRegistered(String token) {
        CommonUtil.extraParam = token;
    }
}
