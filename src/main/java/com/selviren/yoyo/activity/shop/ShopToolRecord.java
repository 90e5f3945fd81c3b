package com.selviren.yoyo.activity.shop;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;

/**
 * The tools the shop sells.
 */
public class ShopToolRecord extends BaseRecord {

    public List<ShopTool> list;

    public static class ShopTool extends BaseRecord {
        public String tag;
        public String name;
        public String icon;
        public String desc;
        /**
         * Uses per purchase; 0 when not counted.
         */
        public int num;
        public int price;
        /**
         * Price before a discount; 0 when there is none.
         */
        public int originalPrice;
    }
}
