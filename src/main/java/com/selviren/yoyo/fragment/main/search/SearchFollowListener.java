/*
 * Forwards follow taps from the user list adapter to the presenter's followRoom with the row's
 * uid.
 */
package com.selviren.yoyo.fragment.main.search;

import app.ui.adapter.FollowListener;

class SearchFollowListener implements FollowListener {

	final SearchFragment fragment;

	SearchFollowListener(SearchFragment aFragment) {
		fragment = aFragment;
	}

	@Override
	 public void onFollow(String uid) {
		fragment.getPresenter().followRoom(uid);
	}

}
