/*
 * Runs after the splash delay. It starts MainActivity from the splash activity and applies the
 * in-from-right, out-to-left animations. It does not finish the splash activity.
 */
package com.selviren.yoyo.activity.appstart;

import android.content.Intent;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;

class MainLaunchRunnable implements Runnable {

    final AppStartActivity activity;

    MainLaunchRunnable(AppStartActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
