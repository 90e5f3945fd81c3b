/*
 * Item click listener for the shop's tool list: it turns the tapped ShopTool into a
 * ShopGoodInfoRecord and starts ShopInfoActivity with that record and the tool type label.
 */
package com.selviren.yoyo.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.activity.shop.ShopToolRecord.ShopTool;
import com.selviren.yoyo.activity.shopinfo.ShopGoodInfoRecord;
import com.selviren.yoyo.activity.shopinfo.ShopInfoActivity;
import com.selviren.yoyo.utils.CommonUtils;

/**
 * Opens ShopInfoActivity for the tapped tool.
 */
class ToolItemClickListener implements AdapterView.OnItemClickListener {

    final ShopActivity activity;

    ToolItemClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopTool tool = (ShopTool) parent.getItemAtPosition(position);
        // Copies the tag, name, price, original price and description, and passes the icon through
        // CommonUtils.getImageUrl; num is not carried over.
        ShopGoodInfoRecord record = new ShopGoodInfoRecord(tool.tag, tool.name, tool.price, tool.originalPrice,
                tool.desc, CommonUtils.getImageUrl(tool.icon));
        Intent intent = new Intent(activity, ShopInfoActivity.class);
        intent.putExtra("record", record);
        // The type extra is the tool label, where ShopPresenter sends VIP.
        intent.putExtra("type", "道具");
        activity.startActivity(intent);
    }
}
