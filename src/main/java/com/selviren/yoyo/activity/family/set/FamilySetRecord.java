package com.selviren.yoyo.activity.family.set;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族Record对象
 */
public class FamilySetRecord extends BaseRecord {

    private List<FamilySetRecord$FramilyRecord> list;


    /**
     * Creates and stores an empty list when none was parsed, so callers never get null.
     */
    public List<FamilySetRecord$FramilyRecord> getFramilySet() {
        if (this.list != null) {
            return this.list;
        }
        return (this.list = new ArrayList<FamilySetRecord$FramilyRecord>());
    }
}
