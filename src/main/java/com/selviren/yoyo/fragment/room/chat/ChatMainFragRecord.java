/*
 * Empty record type that parameterizes ChatMainPresenter; it adds nothing to BaseRecord.
 */
package com.selviren.yoyo.fragment.room.chat;

import com.selviren.baselib.record.BaseRecord;

public class ChatMainFragRecord extends BaseRecord {
}
