/*
 * Listens for the app's location broadcast and passes the location and province extras to the
 * activity to show, but only when both are non-empty. Any other action, or a missing or empty
 * extra, is ignored.
 */
package com.selviren.yoyo.activity.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class LocationReceiver extends BroadcastReceiver {
    final UserInfoActivity activity;

    LocationReceiver(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.selviren.yoyo.action.location".equals(action)) {
            //接收到位置广播
            String location = intent.getStringExtra("f_l");
            String province = intent.getStringExtra("f_p");
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(province)) {
                activity.updateLocation(province, location);
            }
        }
    }
}
