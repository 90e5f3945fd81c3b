/*
 * Stand-in for the Umeng push SDK's notification click handler: opens what the message's
 * after_open names, as the SDK does (the app, an activity with the message's extras, or a url).
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
        Intent intent = null;
        if ("go_app".equals(msg.after_open)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else if ("go_activity".equals(msg.after_open) && msg.activity != null) {
            intent = new Intent().setClassName(context, msg.activity);
            if (msg.extra != null) {
                for (Map.Entry<String, String> e : msg.extra.entrySet()) {
                    intent.putExtra(e.getKey(), e.getValue());
                }
            }
        } else if ("go_url".equals(msg.after_open) && msg.url != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
