/*
 * Sets up the time list inside a provided view: an adapter over the shop-info time list held in
 * the presenter's record, plus a listener that reports tapped positions back to the activity.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.view.View;
import android.widget.ListView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

import app.ui.adapter.ShopInfoTimeAdapter;

class ShopInfoTimeListInitializer implements ViewCallback {

    final ShopInfoActivity activity;

    ShopInfoTimeListInitializer(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.gridview);
        listView.setAdapter(new ShopInfoTimeAdapter(activity.getPresenter().record().shopInfoTimeList, activity));
        listView.setOnItemClickListener(new ShopInfoTimeClickListener(this));
    }
}
