/*
 * Empty BaseRecord subtype that serves as LoginPresenter's record type.
 */
package com.selviren.yoyo.fragment.main.login;

import com.selviren.baselib.record.BaseRecord;

public class LoginFragRecord extends BaseRecord {
}
