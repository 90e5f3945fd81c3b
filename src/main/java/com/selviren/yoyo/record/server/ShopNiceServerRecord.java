/*
 * Splits purchasable niceId entries into a forever list and a moment list, each entry giving a
 * price, a subType and a monthly cost.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;

public class ShopNiceServerRecord extends BaseRecord {

    public List<NiceRecord> foreverList;
    public List<NiceRecord> momentList;
    public class NiceRecord extends BaseRecord {
        public int niceId;
        public int price;// 贝壳价格
        public int subType;// 是否包月：0永久，1包月
        public int perMonthCost;
    }
}
