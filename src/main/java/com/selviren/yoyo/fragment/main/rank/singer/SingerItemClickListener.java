/*
 * Opens the tapped rank row's user. In the "regal" category it shows a RoomCardFragDialog with the
 * user's uid and isHide set to true; otherwise it starts MediaRoomActivity with the uid as an
 * extra. The row comes from the fragment's adapter at the tapped position.
 */
package com.selviren.yoyo.fragment.main.rank.singer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.RoomCardFragDialog;
import com.selviren.yoyo.record.UserRecord;

class SingerItemClickListener implements AdapterView.OnItemClickListener {

    final SingerFragment fragment;

    SingerItemClickListener(SingerFragment context) {
        this.fragment = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The constant-first comparison keeps this from throwing when type is null.
        if ("regal".equals(fragment.type)) {
            UserRecord user = (UserRecord) fragment.adapter.getItem(position);

            RoomCardFragDialog rc = new RoomCardFragDialog();
            Bundle bundle = new Bundle();
            bundle.putString("uid", user.uid);
            bundle.putBoolean("isHide", true);
            rc.setArguments(bundle);
            // The dialog's class name is used as its fragment tag.
            rc.show(fragment.getActivity().getSupportFragmentManager(), RoomCardFragDialog.class.getName());
        } else {
            Intent intent = new Intent(fragment.getActivity(), MediaRoomActivity.class);
            intent.putExtra("uid", ((UserRecord) fragment.adapter.getItem(position)).getUid());
            fragment.startActivity(intent);
        }
    }
}
