/*
 * Record type for the custom gift number presenter; it adds nothing to BaseRecord.
 */
package com.selviren.yoyo.dialogFrag.room.gift.customGiftNumber;

import com.selviren.baselib.record.BaseRecord;

public class CtGiftRecode extends BaseRecord {
}
