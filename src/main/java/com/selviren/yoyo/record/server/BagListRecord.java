/*
 * Holds a list of bag entries, each a static nested record pairing an item tag with its count and
 * remaining days.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;

public class BagListRecord extends BaseRecord {

    public List<BagRecord> list; // 数据列表


    public static class BagRecord extends BaseRecord {

        public String tag;       //物品tag
        public int num;          //物品数量
        public int remaining;   //剩余天数

    }
}
