/*
 * Empty record type that fills the record parameter of ChatMsgFragPresenter.
 */
package com.selviren.yoyo.dialogFrag.room.ChatMsg;

import com.selviren.baselib.record.BaseRecord;

public class ChatMsgRecord extends BaseRecord{
	
}
