/*
 * Server record for a recharge submit whose toString yields the data field, or an empty string
 * when data is null.
 */
package com.selviren.yoyo.activity.rechargeinfo;

import com.selviren.baselib.record.BaseRecord;

public class RechargeInfoActRecord extends BaseRecord {

	public String coin;
	
	public String data;

	@Override
	public String toString() {
		if(data == null){
			return "";
		} else {
			return data;
		}
	}
}
