/*
 * Record holding the registration server reply as a LoginServerRecord.
 */
package com.selviren.yoyo.activity.register;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.LoginServerRecord;

public class RegisterActRecord extends BaseRecord {

	public LoginServerRecord registerServerRecord;
}
