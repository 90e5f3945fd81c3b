/*
 * Pairs a month count with a give-time value for one entry of the time list. updateTimeSelection
 * shows both values and multiplies the month count by the good's price.
 */
package com.selviren.yoyo.activity.shopinfo;

import com.selviren.baselib.record.BaseRecord;

public class ShopInfoTimeListItemRecord extends BaseRecord {
	
	private int shopInfoTimeItemTime;
	private int shopInfoTimeItemGiveTime;

	/**
	 * Leaves both values at zero, so selecting such an entry would show a zero price.
	 */
	public ShopInfoTimeListItemRecord(){
		
	}
	
	public ShopInfoTimeListItemRecord(int shopInfoTimeItemTime, int shopInfoTimeItemGiveTime){
		this.shopInfoTimeItemTime = shopInfoTimeItemTime;
		this.shopInfoTimeItemGiveTime = shopInfoTimeItemGiveTime;
	}

	public int getShopInfoTimeItemGiveTime() {
		return shopInfoTimeItemGiveTime;
	}

	public int getShopInfoTimeItemTime() {
		return shopInfoTimeItemTime;
	}

	public void setShopInfoTimeItemGiveTime(int shopInfoTimeItemGiveTime) {
		this.shopInfoTimeItemGiveTime = shopInfoTimeItemGiveTime;
	}

	public void setShopInfoTimeItemTime(int shopInfoTimeItemTime) {
		this.shopInfoTimeItemTime = shopInfoTimeItemTime;
	}

}
