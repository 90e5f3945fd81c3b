/*
 * Plain data holder for one fan row: an int avatar value, a name, an id string and an int grade.
 * All four are set together by the constructor, and each can be read and replaced through its own
 * getter and setter.
 */
package com.selviren.yoyo.activity.fans;

import com.selviren.baselib.record.BaseRecord;

public class FansListItemRecord extends BaseRecord {
	
	/**
	 * 头像
	 */
	private int fansItemAvatar;
	
	/**
	 * 粉丝名
	 */
	private String fansItemName;
	
	/**
	 * 粉丝id
	 */
	private String fansItemId;
	
	/**
	 * 粉丝等级
	 */
	private int fansItemGrade;
	
	

	/**
	 * The values are stored exactly as given, with no null or range checks, so a null name or id
	 * stays null.
	 */
	public FansListItemRecord(int fansItemAvatar, String fansItemName,
			String fansItemId, int fansItemGrade) {
		this.fansItemAvatar = fansItemAvatar;
		this.fansItemName = fansItemName;
		this.fansItemId = fansItemId;
		this.fansItemGrade = fansItemGrade;
	}

	public int getFansItemAvatar() {
		return fansItemAvatar;
	}

	public int getFansItemGrade() {
		return fansItemGrade;
	}

	public String getFansItemId() {
		return fansItemId;
	}

	public String getFansItemName() {
		return fansItemName;
	}

	public void setFansItemAvatar(int fansItemAvatar) {
		this.fansItemAvatar = fansItemAvatar;
	}

	public void setFansItemGrade(int fansItemGrade) {
		this.fansItemGrade = fansItemGrade;
	}

	public void setFansItemId(String fansItemId) {
		this.fansItemId = fansItemId;
	}

	public void setFansItemName(String fansItemName) {
		this.fansItemName = fansItemName;
	}

}
