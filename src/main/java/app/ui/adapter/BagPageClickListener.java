/*
 * Handles taps on one page of the bag pager. It reads the tapped record from that page's grid and
 * copies its tag and num, with the page index and position, into a SelectedGiftRecord. It then
 * highlights the cell through the pager adapter and passes the selection to the pager's callback
 * if one is set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selviren.yoyo.record.SelectedGiftRecord;
import com.selviren.yoyo.record.server.BagListRecord;

class BagPageClickListener implements AdapterView.OnItemClickListener {
    final BagPagerAdapter adapter;
    final GridView grid;
    final int pageIndex;


    BagPageClickListener(BagPagerAdapter adapter, GridView g, int index) {
        this.adapter = adapter;
        grid = g;
        pageIndex = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The grid resolves this through BagGridAdapter.getItem, so the in-page position becomes
        // index pageIndex * pageSize + position in the shared list.
        BagListRecord.BagRecord record = (BagListRecord.BagRecord)grid.getItemAtPosition(position);

        SelectedGiftRecord selectedGift = new SelectedGiftRecord();
        selectedGift.pageIndex = pageIndex;
        selectedGift.position = position;
        selectedGift.tag = record.tag;
        // The record's num becomes the upper bound for how many of this item can be chosen.
        selectedGift.maxNum = record.num;

        adapter.highlightItem(pageIndex, position);

        if (adapter.callback != null) {
            adapter.callback.onCallback(selectedGift);
        }
    }
}
