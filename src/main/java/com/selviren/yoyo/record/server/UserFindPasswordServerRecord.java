/*
 * Carries just the mobile and email strings for password recovery.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

public class UserFindPasswordServerRecord extends BaseRecord {
    public String mobile;
    public String email;
}
