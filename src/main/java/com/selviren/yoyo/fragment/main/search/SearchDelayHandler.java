/*
 * Runs the presenter's search when a message with what 1 arrives; SearchPresenter posts that
 * message after typing or when the search key is pressed.
 */
package com.selviren.yoyo.fragment.main.search;

import android.os.Handler;
import android.os.Message;

class SearchDelayHandler extends Handler {

	final SearchPresenter presenter;

	SearchDelayHandler(SearchPresenter searchPresenter) {
		presenter = searchPresenter;
	}

	@Override
	 public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1: 延迟搜索消息
		if (msg.what == 1) {
			presenter.performSearch();
		}
	}
}
