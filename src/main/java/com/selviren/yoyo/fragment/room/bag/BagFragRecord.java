/*
 * Holds the bag item list the presenter receives from the server, which the fragment reads back
 * when it builds its pages.
 */
package com.selviren.yoyo.fragment.room.bag;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.BagListRecord;

import java.util.ArrayList;
import java.util.List;

public class BagFragRecord extends BaseRecord {
    private List<BagListRecord.BagRecord> mBagRecordList;

    public List<BagListRecord.BagRecord> getBagRecordList() {
        // Never returns null: an unset list yields a new empty list that is not stored, so items
        // added to it are not kept.
        return mBagRecordList == null? new ArrayList<BagListRecord.BagRecord>():mBagRecordList;
    }

    public void setBagRecordList(List<BagListRecord.BagRecord> bagRecordList) {
        this.mBagRecordList = bagRecordList;
    }
}
