package com.selviren.yoyo.activity.family.search;

import com.selviren.baselib.record.BaseRecord;

/**
 * 搜索页对应的record
 */
public class FamilySearchRecord extends BaseRecord {

}
