/*
 * Empty record type that the fly-screen presenter uses as its data holder.
 */
package com.selviren.yoyo.dialogFrag.room.flyScreen;

import com.selviren.baselib.record.BaseRecord;

public class FlyScreenDialogFragRecord extends BaseRecord {
}
