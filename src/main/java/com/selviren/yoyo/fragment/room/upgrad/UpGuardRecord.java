/*
 * Empty record extending BaseRecord with no members of its own.
 */
package com.selviren.yoyo.fragment.room.upgrad;

import com.selviren.baselib.record.BaseRecord;

public class UpGuardRecord extends BaseRecord {

}
