/*
 * Forwards a click to ShopCarAdapter.setGroupSort with the row position and SortTag captured at
 * construction. Each clickable view therefore carries its own group and tag.
 */
package app.ui.adapter;

import android.view.View;

import com.selviren.yoyo.activity.shop.ShopCarRecord.SortTag;

class SortTagClickListener implements View.OnClickListener {
    final ShopCarAdapter adapter;
    final int position;
    final SortTag tag;

    SortTagClickListener(ShopCarAdapter adapter2, int position2, SortTag tag2) {
        adapter = adapter2;
        this.position = position2;
        this.tag = tag2;
    }

    public void onClick(View arg0) {
        adapter.setGroupSort(this.position, this.tag);
    }
}
