/*
 * Empty record type paired with ChangePassWordActPresenter, adding nothing to BaseRecord.
 */
package com.selviren.yoyo.activity.changepassword;

import com.selviren.baselib.record.BaseRecord;

public class ChangePassWordActRecord extends BaseRecord {
}
