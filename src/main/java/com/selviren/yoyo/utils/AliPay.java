package com.selviren.yoyo.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.selviren.yoyo.activity.rechargeinfo.RechargeInfoPresenter;

/**
 * Pays an order signed by the app server through AliPay, then reports the outcome with the local
 * broadcast the recharge screen listens for: "9000" is paid, "6001" cancelled, anything else
 * failed.
 */
public class AliPay {
    private String sign;
    private Activity activity;
    private boolean showLoading;

    public AliPay setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public AliPay setActivity(Activity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
        return this;
    }

    public void pay(final Activity context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = resultStatus(new PayTask(activity).pay(sign, showLoading));
                Intent intent = new Intent();
                if ("9000".equals(status)) {
                    intent.setAction(RechargeInfoPresenter.PAY_ACTION);
                    intent.putExtra("result_pay", "支付成功");
                } else {
                    intent.setAction(RechargeInfoPresenter.PAY_FAILED_ACTION);
                    intent.putExtra("result_pay", "6001".equals(status) ? "取消支付" : "支付失败");
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * The value of "resultStatus={...}" in AliPay's result, or "" when it is missing.
     */
    private static String resultStatus(String result) {
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = result.indexOf('}', start);
        return end < 0 ? "" : result.substring(start, end);
    }
}
