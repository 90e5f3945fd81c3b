/*
 * Stand-in for AliPay's PayTask (billing). No AliPay app or server is reached: every order is
 * answered as not paid, with the result string AliPay gives for a failed payment
 * ("resultStatus={4000}").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Blocks like AliPay's own call, so it is run off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={};result={}";
    }
}
