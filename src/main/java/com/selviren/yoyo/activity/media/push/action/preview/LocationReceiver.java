/*
 * Receives location broadcasts for the preview screen and ignores any other action; the f_l extra
 * becomes the fragment's location label and, together with f_p, is sent to the presenter for
 * saving.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/*package*/ class LocationReceiver extends BroadcastReceiver {

    final PreViewFragment fragment;

    /*package*/ LocationReceiver(PreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.selviren.yoyo.action.location".equals(intent.getAction())) {
            // 定位信息
            final String p = intent.getStringExtra("f_l");
            final String c = intent.getStringExtra("f_p");
            fragment.setLocationLabel(p);
            // The label is updated even when f_l is missing, but the server save needs both values
            // non-empty.
            if (!TextUtils.isEmpty(p) && !TextUtils.isEmpty(c)) {
                fragment.getPresenter().updateLocation(p, c);
            }
        }
    }
}
