/*
 * Record type that holds a RankServerRecord in a public field.
 */
package com.selviren.yoyo.fragment.main.rank;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.RankServerRecord;

public class RankChangedRecord extends BaseRecord {

    public RankServerRecord rankServerRecord;
}
