/*
 * Empty record type serving as NewBindingMobilePresenter's record type argument.
 */
package com.selviren.yoyo.activity.mineBindingMobile;

import com.selviren.baselib.record.BaseRecord;

public class NewBindingMobileActRecord extends BaseRecord {
}
