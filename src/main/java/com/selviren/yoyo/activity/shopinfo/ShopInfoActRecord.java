/*
 * Holds the presenter's screen state: the friend record returned by a UID check and the fixed list
 * of month choices built at construction.
 */
package com.selviren.yoyo.activity.shopinfo;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoActRecord extends BaseRecord {
	
	public UserRecord userCheckuserServerRecord;

	public List<ShopInfoTimeListItemRecord> shopInfoTimeList;	

	public ShopInfoActRecord(){
		initTimeList();
	}
	
	/**
	 * Builds four entries in a fixed order. updateTimeSelection indexes them 0 to 3 and multiplies
	 * the first value of an entry by the good's price.
	 */
	private void initTimeList(){
		shopInfoTimeList = new ArrayList<ShopInfoTimeListItemRecord>();
		shopInfoTimeList.add(new ShopInfoTimeListItemRecord(1,0));
		shopInfoTimeList.add(new ShopInfoTimeListItemRecord(3,10));
		shopInfoTimeList.add(new ShopInfoTimeListItemRecord(6,30));
		shopInfoTimeList.add(new ShopInfoTimeListItemRecord(12,90));
	}
	
	
	
}
