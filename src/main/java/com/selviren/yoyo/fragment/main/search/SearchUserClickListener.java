/*
 * Opens MediaRoomActivity for the user a recommendation card was built for, passing that user's
 * uid under the key uid.
 */
package com.selviren.yoyo.fragment.main.search;

import android.content.Intent;
import android.view.View;

import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.record.UserRecord;

class SearchUserClickListener implements View.OnClickListener {
	final SearchFragment fragment;
	final UserRecord record;

	/**
	 * Each card gets its own listener holding its user record.
	 */
	SearchUserClickListener(SearchFragment searchFrag, UserRecord userRecord) {
		fragment = searchFrag;
		record = userRecord;
	}

	@Override
		public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), MediaRoomActivity.class);
		intent.putExtra("uid", record.uid);
		fragment.startActivity(intent);
	}
}
