/*
 * Holds up to two search server replies and gives access to their user lists, returning a new
 * empty list when a reply or its list is null.
 */
package com.selviren.yoyo.fragment.main.search;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.SearchServerRecord;

import java.util.ArrayList;
import java.util.List;

public class SearchRecord extends BaseRecord {
	public SearchServerRecord historyServerRecord;
	public SearchServerRecord searchServerRecord;

	public List<UserRecord> getSearchList() {
		if (searchServerRecord != null && searchServerRecord.list != null) {
			return searchServerRecord.list;
		}
		return new ArrayList<UserRecord>();
	}

	public List<UserRecord> getHistoryList() {
		if (historyServerRecord != null && historyServerRecord.list != null) {
			return historyServerRecord.list;
		}
		return new ArrayList<UserRecord>();
	}

	/**
	 * The search reply takes precedence over the history reply, and the result is 0 when neither
	 * is set. For example, with both set, holding 4 and 9 users, it returns 4.
	 */
	public int size() {
		if (searchServerRecord != null) {
			return searchServerRecord.list.size();
		}
		if (historyServerRecord != null) {
			return historyServerRecord.list.size();
		}
		return 0;
	}

	/**
	 * True when there is no reply, a null list or an empty list.
	 */
	public boolean isSearchEmpty() {
		return (searchServerRecord == null || searchServerRecord.list == null || searchServerRecord.list.isEmpty());
	}
}
