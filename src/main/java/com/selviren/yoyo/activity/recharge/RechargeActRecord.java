/*
 * Holds the recharge screen's state: the fixed list of amount choices and the result of the last
 * friend check.
 */
package com.selviren.yoyo.activity.recharge;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.ArrayList;
import java.util.List;

public class RechargeActRecord extends BaseRecord {

    /**
     * Six fixed choices, each with rmb first and coin second as preformatted display strings. Each
     * coin value is 100 times its rmb value, so "50" gives "5,000". The list is built once, in the
     * constructor.
     */
    public List<RechargeGridItemRecord> rechargeGridItemRecords;

    /**
     * Null until a check-user reply arrives, then replaced by each later reply.
     */
    public UserRecord userCheckuserServerRecord;

    public RechargeActRecord() {
        initRechargeItems();
    }

    private void initRechargeItems() {
        rechargeGridItemRecords = new ArrayList<>();
        rechargeGridItemRecords.add(new RechargeGridItemRecord("10", "1,000"));
        rechargeGridItemRecords.add(new RechargeGridItemRecord("50", "5,000"));
        rechargeGridItemRecords.add(new RechargeGridItemRecord("100", "10,000"));
        rechargeGridItemRecords.add(new RechargeGridItemRecord("1,000", "100,000"));
        rechargeGridItemRecords.add(new RechargeGridItemRecord("5,000", "500,000"));
        rechargeGridItemRecords.add(new RechargeGridItemRecord("10,000", "1,000,000"));
    }

}
