/*
 * One entry of a rank period popup: its label and whether it is the selected entry.
 */
package com.selviren.yoyo.fragment.main.rank;

import com.selviren.baselib.record.BaseRecord;

/**
 * 排行榜页面弹出框item Record
 */
public class RankPopupWindowItemRecord extends BaseRecord {
    private String itemName;
    /**
     * RankFragRecord sets only the first item of each list to true at the start.
     */
    private boolean itemStatus;

    public String getItemName() {
        return itemName;
    }

    public boolean isItemStatus() {
        return itemStatus;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemStatus(boolean itemStatus) {
        this.itemStatus = itemStatus;
    }
}
