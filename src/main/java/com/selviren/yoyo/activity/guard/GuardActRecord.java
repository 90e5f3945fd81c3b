/*
 * Carries no fields; it only fills GuardController's record type parameter.
 */
package com.selviren.yoyo.activity.guard;

import com.selviren.baselib.record.BaseRecord;

public class GuardActRecord extends BaseRecord {

}
