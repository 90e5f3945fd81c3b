/*
 * Holds a gift selection by page index and position, with classic, tag and maxNum, which is preset
 * on construction.
 */
package com.selviren.yoyo.record;

import com.selviren.baselib.record.BaseRecord;

public class SelectedGiftRecord extends BaseRecord {

    public int pageIndex;

    public int position;

    public int maxNum = 536870911;

    public int classic;

    public String tag;

}
