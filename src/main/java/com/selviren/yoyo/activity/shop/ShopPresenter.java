/*
 * Presenter for the shop screen: loadDatas requests the mount, nice id and tool lists, and
 * onServerCallback stores each answer in the shared ShopActRecord by command name, where the
 * activity reads it. A back click finishes the activity, and a click carrying a ShopGoodInfoRecord
 * opens ShopInfoActivity for it. dispatchEvent posts a mount claim by tag.
 */
package com.selviren.yoyo.activity.shop;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.shopinfo.ShopGoodInfoRecord;
import com.selviren.yoyo.activity.shopinfo.ShopInfoActivity;
import com.selviren.yoyo.record.server.ShopNiceServerRecord;

import presenter.BasePresenter;

public class ShopPresenter extends BasePresenter<ShopActivity, ShopActRecord> {

    /**
     * Loads the three shop lists: mounts, nice ids and tools.
     */
    @Override
    public void loadDatas() {
        super.loadDatas();
        // The three requests are sent one after another without waiting, and each answer is told
        // apart only by its command name.
        callServer("call_server_method_post_shop_car-list", new PostParamHandler());
        callServer("call_server_method_get_shop_niceid_list", new PostParamHandler());
        callServer("call_server_method_post_shop_tool-list", new PostParamHandler());
    }

    /**
     * Claims the mount with this tag, which a guard gets for free.
     */
    public void dispatchEvent(String tag) {
        callServer("call_server_method_post_ismount", new PostParamHandler("tag", tag));
    }

    @Override
    protected void onClick(View view, Object param) {
        if ("back".equals(param)) {
            mActivity.finish();
        } else if (param instanceof ShopGoodInfoRecord) {
            Intent intent = new Intent(mActivity, ShopInfoActivity.class);
            intent.putExtra("record", (ShopGoodInfoRecord) param);
            // The type is fixed to VIP here; tools open ShopInfoActivity through their own item
            // listener with a different type label.
            intent.putExtra("type", "VIP");
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
        if ("call_server_method_post_shop_car-list".equals(cmd)) {
            // Each branch casts the answer's record to the type expected for that command.
            record().shopCarRecord = (ShopCarRecord) data.record;
        } else if ("call_server_method_get_shop_niceid_list".equals(cmd)) {
            record().shopNiceRecord = (ShopNiceServerRecord) data.record;
        } else if ("call_server_method_post_shop_tool-list".equals(cmd)) {
            record().shopToolRecord = (ShopToolRecord) data.record;
        }
    }
}
