/*
 * Empty record type that fills the record parameter of the recharge-tip presenter.
 */
package com.selviren.yoyo.dialogFrag.rechargeTip;

import com.selviren.baselib.record.BaseRecord;

public class RechargeTipFragRecord extends BaseRecord{
	
}
