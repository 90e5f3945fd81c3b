package com.selviren.yoyo.activity.shop;

import com.selviren.yoyo.record.server.ShopNiceServerRecord.NiceRecord;

import java.util.List;

/**
 * One titled group of nice ids, shown in pages of grid cells inflated from resoureId.
 */
public class ShopNiceRecords {
    public String name;
    public List<NiceRecord> records;
    public int resoureId;

    public ShopNiceRecords(String name, List<NiceRecord> records, int resoureId) {
        this.name = name;
        this.records = records;
        this.resoureId = resoureId;
    }
}
