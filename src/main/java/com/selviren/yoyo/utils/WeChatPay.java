/*
 * Collects the signed fields of a WeChat Pay order through chained setters and sends them as one
 * payment request. Each setter only stores its value and returns the same object, so a caller can
 * build the order in one expression and call pay() last. pay() reads the fields at the moment it
 * runs, so any field left unset goes out as null.
 */
package com.selviren.yoyo.utils;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Sends an order prepared by the app server to WeChat Pay. WeChat answers through
 * wxapi.WXPayEntryActivity, which broadcasts the outcome to the recharge screen.
 */
public class WeChatPay {
    private String appId;
    private String orderId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private Activity activity;

    public WeChatPay setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WeChatPay setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public WeChatPay setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public WeChatPay setPackageValue(String packageValue) {
        this.packageValue = packageValue;
        return this;
    }

    public WeChatPay setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public WeChatPay setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public WeChatPay setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public WeChatPay setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Creates a fresh WeChat API handle for the stored activity and app id on every call. It then
     * copies the stored fields one to one into a PayReq and hands it to the SDK; no result comes
     * back through this method.
     */
    public void pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The order id travels in the request's transaction tag, not in any of the payment fields.
        req.transaction = orderId;
        api.sendReq(req);
    }
}
