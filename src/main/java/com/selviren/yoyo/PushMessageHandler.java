/*
 * Delegates all message handling to the default handler. Custom messages also have their payload
 * written to the error log under the tag umeng after default processing.
 */
package com.selviren.yoyo;

import android.content.Context;
import android.util.Log;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
    final YoyoApplication app;

    PushMessageHandler(YoyoApplication app) {
        super();
        this.app = app;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        Log.e("umeng", msg.custom);
    }

    @Override
    public void handleMessage(final Context context, final UMessage msg) {
        super.handleMessage(context, msg);
    }
}
