/*
 * Forwards a tap on a row of the shop-info time list to the activity as the row position, reaching
 * the activity through the initializer that created it.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.view.View;
import android.widget.AdapterView;

class ShopInfoTimeClickListener implements AdapterView.OnItemClickListener {

    final ShopInfoTimeListInitializer owner;

    ShopInfoTimeClickListener(ShopInfoTimeListInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.activity.updateTimeSelection(position);
    }
}
