/*
 * An empty record type that fills the record slot of the sofa presenter.
 */
package com.selviren.yoyo.dialogFrag.room.sofa;

import com.selviren.baselib.record.BaseRecord;

public class SofaDialogFragRecord extends BaseRecord {
}
