/*
 * Empty record extending BaseRecord with no members of its own.
 */
package com.selviren.yoyo.fragment.room.rank;

import com.selviren.baselib.record.BaseRecord;

public class RankListFragRecord extends BaseRecord {

}
