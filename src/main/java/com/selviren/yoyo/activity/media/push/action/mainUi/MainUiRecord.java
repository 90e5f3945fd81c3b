/*
 * Empty BaseRecord subclass with no fields or behaviour of its own.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import com.selviren.baselib.record.BaseRecord;

public class MainUiRecord extends BaseRecord {
}
