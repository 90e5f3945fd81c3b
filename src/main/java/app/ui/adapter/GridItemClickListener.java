/*
 * Opens the media room for a tapped grid cell. The item at that position in the grid's own adapter
 * is taken as a UserRecord, and its uid is passed as the "uid" extra to MediaRoomActivity, which
 * is started from the home fragment.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.view.ScrollableLayout.ScrollableGridView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ScrollableGridView gridView;
    final GridPagerAdapter pagerAdapter;

    GridItemClickListener(GridPagerAdapter pagerAdapter, ScrollableGridView gridView) {
        this.pagerAdapter = pagerAdapter;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent media =  new Intent(pagerAdapter.homeFragment.getActivity(), MediaRoomActivity.class);
        // The position indexes the grid's adapter directly, not the parent passed in.
        UserRecord record = (UserRecord)gridView.getAdapter().getItem(position);
        media.putExtra("uid", record.uid);
        pagerAdapter.homeFragment.startActivity(media);

    }
}
