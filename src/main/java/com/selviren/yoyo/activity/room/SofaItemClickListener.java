/*
 * Item click listener for the sofa seat list: it takes the tapped seat's record from the adapter
 * and shows a SofaDialogFragment for that seat with the current room id and the room uid.
 */
package com.selviren.yoyo.activity.room;

import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.dialogFrag.room.sofa.SofaDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.SiteUserRecord;

/**
 * A tapped sofa seat opens the dialog to rob it.
 */
class SofaItemClickListener implements AdapterView.OnItemClickListener {
    final RoomActivity activity;

    SofaItemClickListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs the list's adapter to hold SiteUserRecord items.
        SiteUserRecord seat = (SiteUserRecord) parent.getItemAtPosition(position);
        // The dialog's class name serves as its fragment tag.
        new SofaDialogFragment(seat, RoomModel.getInstance().getRoomId(), activity.getRoomUid())
                .show(activity.getSupportFragmentManager(), SofaDialogFragment.class.getName());
    }
}
