/*
 * Rewrites a tapped push notification before the superclass acts on it. For go_custom messages,
 * the custom payload, stripped of every backslash, is parsed as JSON and open_type chooses the
 * route. A value of 3 opens MediaRoomActivity with uid and nid extras, 2 opens ShowWebActivity
 * with url and name extras, and 1 opens the app. Other values, or any parse failure, which is
 * caught, leave the routing unchanged.
 */
package com.selviren.yoyo;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.showweb.ShowWebActivity;

import java.util.HashMap;

import org.json.JSONObject;

class PushClickHandler extends UmengNotificationClickHandler {
    final YoyoApplication app;

    PushClickHandler(YoyoApplication app) {
        super();
        this.app = app;
    }

    @Override
    public void handleMessage(Context context, UMessage msg) {
        // Every message, custom or not, is marked for notification display.
        msg.display_type = "notification";
        if ("go_custom".equals(msg.after_open)) {
            // Removing backslashes turns an escaped payload such as {\"open_type\":\"1\"} into
            // parseable JSON.
            String custom = msg.custom.replace("\\", "");
            try {
                JSONObject jo = new JSONObject(custom);
                String mode = jo.getString("open_type");
                if ("3".equals(mode)) {// room
                    String uid = jo.getString("uid");
                    String nid = jo.getString("nid");
                    // extra may arrive null, so a map is created before the ids are added.
                    if (msg.extra == null) {
                        msg.extra = new HashMap<>();
                    }
                    msg.extra.put("uid", uid);
                    msg.extra.put("nid", nid);
                    msg.after_open = "go_activity";
                    msg.activity = MediaRoomActivity.class.getName();
                } else if ("2".equals(mode)) {// web
                    if (msg.extra == null) {
                        msg.extra = new HashMap<>();
                    }
                    msg.extra.put("url", jo.getString("url"));
                    msg.extra.put("name", jo.getString("name"));
                    msg.after_open = "go_activity";
                    msg.activity = ShowWebActivity.class.getName();
                } else if ("1".equals(mode)) {// app
                    msg.after_open = "go_app";
                }
            } catch (Exception e) {
            }
        }
        super.handleMessage(context, msg);
    }
}
