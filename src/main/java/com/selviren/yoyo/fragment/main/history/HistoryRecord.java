/*
 * Holds the latest history reply shared by HistoryPresenter and HistoryFragment; it stays null
 * until the first successful call, and each later reply replaces it.
 */
package com.selviren.yoyo.fragment.main.history;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.SearchServerRecord;

public class HistoryRecord extends BaseRecord {

    private SearchServerRecord historyData;

    public SearchServerRecord getHistoryData() {
        return historyData;
    }

    public void setHistoryData(SearchServerRecord historyData) {
        this.historyData = historyData;
    }
}
