/*
 * Empty record type serving as ExistBindingPhonePresenter's record type argument.
 */
package com.selviren.yoyo.activity.mineBindingMobile.ExistBindingPhone;

import com.selviren.baselib.record.BaseRecord;

public class ExistBindingPhoneRecord extends BaseRecord {
}
