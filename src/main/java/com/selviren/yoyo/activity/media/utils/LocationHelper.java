/*
 * Wraps an SDK location client and turns its results into in-process broadcasts with action
 * ACTION_LOCATION. The constructor builds the client on the application context and passes it the
 * option from createOption through a and this helper through b. startLocating calls h only while
 * the count is -1; the callback a counts results and, on success or after more than three other
 * results, broadcasts and calls stopLocating, which resets the count so locating can start again.
 * The static updateCount is shared by every instance, with -1 meaning idle.
 */
package com.selviren.yoyo.activity.media.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

/**
 * 定位助手
 *
 */
public class LocationHelper implements com.baidu.location.d_2 {

    public final static String ACTION_LOCATION = "com.selviren.yoyo.action.location";

    private static int updateCount = -1;
    private Context context;
    private com.baidu.location.g_2 locationClient;

    public LocationHelper(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
        locationClient = new com.baidu.location.g_2(this.context);
        LocationClientOption option = createOption();
        locationClient.a(option);
        locationClient.b(this);
    }

    private LocationClientOption createOption() {
        LocationClientOption option = new LocationClientOption();
        option.a(LocationClientOption.LocationMode.Hight_Accuracy);
        option.a("bd09ll");
        option.a(2000);
        option.a(true);
        option.b(true);
        option.j(true);
        option.i(false);
        option.k(false);
        return option;
    }

    /**
     * 关闭定位
     */
    private void stopLocating() {
        if (null != locationClient) {
            locationClient.i();
            updateCount = -1;
        }
    }

    public void startLocating() {
        // Locks on the class because updateCount is static.
        synchronized (LocationHelper.class) {
            if (null != locationClient) {
                if (updateCount == -1) {
                    locationClient.h();
                    updateCount = 0;
                }
            }
        }
    }

    /**
     * 定位结果回调
     *
     * @param location
     */
    @Override
    public void a(BDLocation location) {
        final int error = location.s();
        // Counted before the checks: starting from 0, the fourth unsuccessful result makes it 4
        // and triggers the failure broadcast.
        updateCount++;
        //61：定位成功/161:定位成功
        if (error == 61
                || error == 161) {
            //定位成功
            String f_l = location.C();
            Intent intent = new Intent();
            intent.setAction(ACTION_LOCATION);
            // The failure broadcast below sends only f_l with a fixed message and no f_p.
            intent.putExtra("f_l", f_l);
            intent.putExtra("f_p", location.B());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (updateCount > 3) {
            //定位失败
            Intent intent = new Intent();
            intent.putExtra("f_l", "定位失败");
            intent.setAction(ACTION_LOCATION);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            // Earlier unsuccessful results return without stopping, so results keep arriving.
            return;
        }
        stopLocating();
    }

    public void destroy() {
        if (null != locationClient) {
            locationClient.c(this);
            locationClient.i();
            locationClient = null;
            // Reset so that a later helper can start again, since the count is static.
            updateCount = -1;
        }
    }
}
