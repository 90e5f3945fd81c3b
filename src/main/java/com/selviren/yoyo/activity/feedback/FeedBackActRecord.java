package com.selviren.yoyo.activity.feedback;

import com.selviren.baselib.record.BaseRecord;

/**
 * 反馈体数据
 * 
 * */
public class FeedBackActRecord extends BaseRecord {

}
