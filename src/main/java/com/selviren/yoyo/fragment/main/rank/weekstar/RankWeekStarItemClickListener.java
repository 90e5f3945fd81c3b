/*
 * Handles taps on weekly ranking rows. When the adapter's prefix equals the room_number string
 * resource, it opens MediaRoomActivity for the tapped row's uid; otherwise it shows a
 * RoomCardFragDialog for that uid.
 */
package com.selviren.yoyo.fragment.main.rank.weekstar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.RoomCardFragDialog;
import com.selviren.yoyo.record.server.RankServerRecord;

class RankWeekStarItemClickListener implements AdapterView.OnItemClickListener {

	final RankWeekStarFragment fragment;

	RankWeekStarItemClickListener(RankWeekStarFragment rankWeekStarFragment) {
		fragment = rankWeekStarFragment;
	}

	@Override
	 public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The prefix from the fragment's last showRankList call is what tells the two tabs apart
		// here.
		if (fragment.getResources().getString(R.string.room_number).equals(fragment.adapter.getPrefix())) { //房间号就跳房间
			Intent intent = new Intent(fragment.getActivity(), MediaRoomActivity.class);
			// Items are cast to the ranking record type, which the adapter holds for both tabs.
			intent.putExtra("uid", ((RankServerRecord.GiftRankSingerLastRecord)fragment.adapter.getItem(position)).uid);
			fragment.startActivity(intent);
		} else { //否则弹对话框
			RankServerRecord.GiftRankSingerLastRecord item = (RankServerRecord.GiftRankSingerLastRecord)fragment.adapter.getItem(position);
			RoomCardFragDialog dialog = new RoomCardFragDialog();
			Bundle data = new Bundle();
			// The card dialog takes the uid as a String in its Bundle, so it is converted here.
			data.putString("uid", item.uid + "");
			data.putBoolean("isHide", true);
			dialog.setArguments(data);
			// The dialog class name is used as the fragment tag when the dialog is shown.
			dialog.show(fragment.getActivity().getSupportFragmentManager(), RoomCardFragDialog.class.getName());
		}
	}
}
