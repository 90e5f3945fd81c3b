/*
 * Holds the two item lists the found fragment shows: a fixed set of enabled entries built in the
 * constructor, and a disabled list that starts empty.
 */
package com.selviren.yoyo.fragment.main.found;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

import java.util.ArrayList;

public class FoundFragRecord extends BaseRecord {
    public ArrayList<FoundListItemRecord> foundListRecords_enable;
    public ArrayList<FoundListItemRecord> foundListRecords_disEnble;

    public FoundFragRecord() {
        initLists();
    }

    private void initLists() {
        if (foundListRecords_disEnble == null) {
            foundListRecords_disEnble = new ArrayList<FoundListItemRecord>();
        }
        if (foundListRecords_enable == null) {
            foundListRecords_enable = new ArrayList<FoundListItemRecord>();
        }
        // Order matters here: the mission entry must stay at index 1, the position FoundFragment
        // uses as guideItemIndex to update or remove it.
        foundListRecords_enable.add(new FoundListItemRecord(R.drawable.monejicon, R.string.string_found_shop, ""));
        foundListRecords_enable.add(new FoundListItemRecord(R.drawable.renwuicon, R.string.string_found_mission, ""));
        foundListRecords_enable.add(new FoundListItemRecord(R.drawable.yinyueicon, R.string.string_found_intimate, ""));
        foundListRecords_enable.add(new FoundListItemRecord(R.drawable.jingpinghuidp, R.string.string_found_game, ""));
        foundListRecords_enable.add(new FoundListItemRecord(R.drawable.jiazuicon, R.string.string_found_family, ""));

        // The anchor entry is appended only for the "inner" channel, giving six enabled items
        // instead of five.
        if ("inner".equals(CommonUtil.channelName)) {
            foundListRecords_enable.add(new FoundListItemRecord(R.drawable.zhuboicon, R.string.string_found_anchor, ""));
        }
    }
}
