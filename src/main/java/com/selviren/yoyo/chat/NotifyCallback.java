/*
 * Implements c_2 for ChatClient.notify: when a(b_2) is invoked it logs message.d() together with
 * message.f() and passes f() unchanged to the stored ResponseCallback.
 */
package com.selviren.yoyo.chat;

import com.selviren.baselib.utils.LogUtil;

import dq.b_2;
import ds.c_2;

class NotifyCallback implements c_2 {
    final ChatClient client;
    final ResponseCallback callback;

    NotifyCallback(ChatClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(b_2 message) {
        LogUtil.error("chat_client route:" + message.d(), message.f().toString());
        callback.onResponse(message.f());
    }
}
