/*
 * Data holder for one settings row. itemName is the label that SettingPresenter matches on, and
 * itemContent is an extra text that SettingActRecord leaves empty for every row.
 */
package com.selviren.yoyo.activity.setting;

import com.selviren.baselib.record.BaseRecord;

public class SettingListRecord extends BaseRecord {

    public String itemName;
    public String itemContent;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public SettingListRecord() {
    }

    public SettingListRecord(String itemName, String itemContent) {
        this.itemName = itemName;
        this.itemContent = itemContent;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
