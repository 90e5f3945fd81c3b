/*
 * Opens a viewer's info card when a list row is tapped, by posting that row's record on the event
 * bus under "show_user_info_card".
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomAudience;

import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import event.EventBus;

class AudienceItemClickListener implements AdapterView.OnItemClickListener {

    final AudienceFragment fragment;

    AudienceItemClickListener(AudienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header row; getItemAtPosition resolves it through the
        // header-aware adapter, so each tapped row maps to its own record.
        RoomUserRecord record = (RoomUserRecord) fragment.listView.getItemAtPosition(position);
        EventBus.getInstance().post("show_user_info_card", record);
    }

}
