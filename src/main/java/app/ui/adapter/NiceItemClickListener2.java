/*
 * Opens the shop detail screen for a number tapped in one page grid. It reads the NiceRecord at
 * the tapped position, wraps it in a ShopGoodInfoRecord, and starts ShopInfoActivity with that
 * record and a fixed type label.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selviren.yoyo.activity.shopinfo.ShopGoodInfoRecord;
import com.selviren.yoyo.activity.shopinfo.ShopInfoActivity;
import com.selviren.yoyo.record.server.ShopNiceServerRecord.NiceRecord;

class NiceItemClickListener2 implements AdapterView.OnItemClickListener {
    final GridView gridView;
    final NicePagerAdapter pagerAdapter;

    NiceItemClickListener2(NicePagerAdapter adapter, GridView gridView2) {
        this.pagerAdapter = adapter;
        this.gridView = gridView2;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Reads through the grid's own adapter, so position maps to that page's slice of the
        // shared list.
        NiceRecord record = (NiceRecord) this.gridView.getItemAtPosition(position);
        // subType 1 picks the time-based description, and any other subType picks the honour
        // description.
        String desc = record.subType == 1 ? ShopGoodInfoRecord.TIME_BUYTYPE_DESC : ShopGoodInfoRecord.HONOUR_LIANG_DESC;
        // niceId is passed as both the first and fourth string arguments, priced at record.price,
        // with the final argument left null.
        ShopGoodInfoRecord goodInfoRecord = new ShopGoodInfoRecord("" + record.niceId, ShopGoodInfoRecord.TYPE_LIANG, ShopGoodInfoRecord.BUYTYPE_TIME_FOREVER, "" + record.niceId, record.price, desc, null);
        // The cast requires the pager adapter's context to be an Activity; any other Context
        // throws ClassCastException here.
        Intent intent = new Intent((Activity) this.pagerAdapter.context, ShopInfoActivity.class);
        intent.putExtra("record", goodInfoRecord);
        intent.putExtra("type", "靓号");
        this.pagerAdapter.context.startActivity(intent);
    }
}
