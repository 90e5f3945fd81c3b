package com.selviren.yoyo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selviren.baselib.utils.CommonUtil;

import event.EventBus;

/**
 * Hears connectivity changes and, while a network is up, posts "network_type_changed" with true
 * on Wi-Fi and false on a mobile network.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CommonUtil.isNetworkConnected(context)) {
            EventBus.getInstance().post("network_type_changed", CommonUtil.isWifiAvailable(context));
        }
    }
}
