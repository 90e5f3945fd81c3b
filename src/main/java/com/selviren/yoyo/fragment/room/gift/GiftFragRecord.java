/*
 * Copies the gift configuration list from CommonModel's app-start record at construction and
 * filters it by category on request.
 */
package com.selviren.yoyo.fragment.room.gift;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.ConfigServerRecord;

import java.util.ArrayList;
import java.util.List;

public class GiftFragRecord extends BaseRecord {
    private List<ConfigServerRecord.GiftRecord> giftConfigs;

    public List<ConfigServerRecord.GiftRecord> getGiftConfigsByType(int classic) {
        // Returns a new list each call, keeping the stored order, and an empty list when nothing
        // matches.
        List<ConfigServerRecord.GiftRecord> gifts = new ArrayList<>();
        for (ConfigServerRecord.GiftRecord giftRecord : giftConfigs) {
            if (giftRecord.classic == classic && giftRecord.type == 1 && giftRecord.isOff == 0) {
                gifts.add(giftRecord);
            }
        }
        return gifts;
    }

    public GiftFragRecord() {
        super();
        // Only the reference is stored, and it is read once, here.
        giftConfigs = CommonModel.getInstance().getAppStartServerRecord().config.gift;
    }
}
