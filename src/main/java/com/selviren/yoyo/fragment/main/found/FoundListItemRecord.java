/*
 * Data for one row of the found lists: a drawable id, a string resource id that also identifies
 * the item, and a count text that FoundFragment fills with the guide reward.
 */
package com.selviren.yoyo.fragment.main.found;

import com.selviren.baselib.record.BaseRecord;

public class FoundListItemRecord extends BaseRecord {
    private int foundItemLogo;
    /**
     * A string resource id that FoundItemClickListener switches on, so it also serves as the
     * item's identity.
     */
    private int foundItemName;
    private String foundItemCount;

    public FoundListItemRecord() {
        super();
    }

    public FoundListItemRecord(int foundItemLogo, int foundItemName, String foundItemCount) {
        this.foundItemLogo = foundItemLogo;
        this.foundItemName = foundItemName;
        this.foundItemCount = foundItemCount;
    }

    public String getFoundItemCount() {
        return foundItemCount;
    }

    public int getFoundItemLogo() {
        return foundItemLogo;
    }

    public int getFoundItemName() {
        return foundItemName;
    }

    public void setFoundItemCount(String foundItemCount) {
        this.foundItemCount = foundItemCount;
    }

    public void setFoundItemLogo(int foundItemLogo) {
        this.foundItemLogo = foundItemLogo;
    }

    public void setFoundItemName(int foundItemName) {
        this.foundItemName = foundItemName;
    }

}
