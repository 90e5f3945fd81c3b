/*
 * Resets the pending host to ServerApiConfig's default; it is saved in TextHostActivity.finish
 * only if it differs from the stored host.
 */
package com.selviren.yoyo.activity.setting;

import android.view.View;

import app.server.ServerApiConfig;

class TextHostDefaultClickListener implements View.OnClickListener {
    final TextHostActivity activity;

    TextHostDefaultClickListener(TextHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setHost(ServerApiConfig.getDefaultHostUrl());
    }
}
