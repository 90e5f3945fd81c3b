/*
 * Passes the mount tag to the ShopActivity presenter's dispatchEvent on tap, only when the
 * adapter's context is a ShopActivity and the tag is not null; otherwise it does nothing.
 */
package app.ui.adapter;

import android.view.View;

import com.selviren.yoyo.activity.shop.ShopActivity;

class ShopTagClickListener implements View.OnClickListener {
    final MountShopAdapter adapter;
    final String tag;

    ShopTagClickListener(MountShopAdapter adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        if (adapter.context instanceof ShopActivity&&tag!=null) {
            ((ShopActivity) adapter.context).getPresenter().dispatchEvent(tag);
        }
    }
}
