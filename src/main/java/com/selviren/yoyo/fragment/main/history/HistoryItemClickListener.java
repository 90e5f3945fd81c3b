/*
 * Opens MediaRoomActivity for a tapped history grid cell and passes that record's uid as the "uid"
 * extra, reading the item through the fragment's package-private gridView.
 */
package com.selviren.yoyo.fragment.main.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.record.UserRecord;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryFragment fragment;

    HistoryItemClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), MediaRoomActivity.class);
        // position indexes the adapter set in setupGridView; the cast expects its items to be
        // UserRecord.
        intent.putExtra("uid", ((UserRecord) fragment.gridView.getAdapter().getItem(position)).uid);
        fragment.startActivity(intent);
    }
}
