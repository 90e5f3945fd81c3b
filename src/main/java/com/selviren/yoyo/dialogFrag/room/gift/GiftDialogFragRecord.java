/*
 * Holds the gift dialog's two selections, one for the gift tab and one for the bag tab; each
 * setter reports whether the stored selection changed.
 */
package com.selviren.yoyo.dialogFrag.room.gift;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.SelectedGiftRecord;

public class GiftDialogFragRecord extends BaseRecord {
    private SelectedGiftRecord curSelectedGift = null;
    private SelectedGiftRecord curSelectedBagRecord = null;

    public SelectedGiftRecord getCurSelectedBagRecord() {
        return curSelectedBagRecord;
    }

    public SelectedGiftRecord getCurSelectedGift() {
        return curSelectedGift;
    }

    /**
     * Null clears the selection but returns false. A non-null record is stored, returning true,
     * only when nothing is stored yet or its tag differs by !=; re-selecting the same tag keeps
     * the earlier record object.
     */
    public boolean setCurSelectedBagRecord(SelectedGiftRecord curSelectedBagRecord) {
        boolean changed = false;
        if (curSelectedBagRecord == null) {
            this.curSelectedBagRecord = null;
        } else if (this.curSelectedBagRecord == null || this.curSelectedBagRecord.tag != curSelectedBagRecord.tag) {
            this.curSelectedBagRecord = curSelectedBagRecord;
            changed = true;
        }
        return changed;
    }

    /**
     * Follows the same rules as setCurSelectedBagRecord, but for the gift-tab selection.
     */
    public boolean setCurSelectedGift(SelectedGiftRecord curSelectedGift) {
        boolean changed = false;
        if (curSelectedGift == null) {
            this.curSelectedGift = null;
        } else if (this.curSelectedGift == null || this.curSelectedGift.tag != curSelectedGift.tag) {
            this.curSelectedGift = curSelectedGift;
            changed = true;
        }
        return changed;
    }
}
