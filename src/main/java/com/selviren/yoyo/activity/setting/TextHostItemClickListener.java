/*
 * Makes a fixed host URL, given when a row is built, the pending host of TextHostActivity when
 * that row's button is tapped.
 */
package com.selviren.yoyo.activity.setting;

import android.view.View;

class TextHostItemClickListener implements View.OnClickListener {
    final String hostUrl;
    final TextHostActivity activity;

    TextHostItemClickListener(TextHostActivity activity, String host) {
        this.activity = activity;
        this.hostUrl = host;
    }

    @Override
    public void onClick(View v) {
        activity.setHost(hostUrl);
    }
}
