/*
 * Holds one recharge choice as two display strings, the rmb price and the coin amount. It has
 * plain getters and setters and does no parsing or checks.
 */
package com.selviren.yoyo.activity.recharge;

import com.selviren.baselib.record.BaseRecord;

public class RechargeGridItemRecord extends BaseRecord {

    private String rechargeRmb;

    private String rechargeCoin;

    /**
     * Leaves both fields null until the setters are called.
     */
    public RechargeGridItemRecord() {

    }

    public RechargeGridItemRecord(String rechargeRmb, String rechargeCoin) {
        this.rechargeRmb = rechargeRmb;
        this.rechargeCoin = rechargeCoin;
    }

    public String getRechargeCoin() {
        return rechargeCoin;
    }

    public String getRechargeRmb() {
        return rechargeRmb;
    }

    public void setRechargeCoin(String rechargeCoin) {
        this.rechargeCoin = rechargeCoin;
    }

    public void setRechargeRmb(String rechargeRmb) {
        this.rechargeRmb = rechargeRmb;
    }
}
