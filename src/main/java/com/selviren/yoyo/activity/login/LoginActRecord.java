/*
 * Empty record type that LoginPresenter uses as its data record.
 */
package com.selviren.yoyo.activity.login;

import com.selviren.baselib.record.BaseRecord;

public class LoginActRecord extends BaseRecord {
}
