/*
 * Builds a ShopGoodInfoRecord for one mount on tap and starts ShopInfoActivity with it as the
 * "record" extra, plus a "type" extra. It does nothing unless both price and tag are non-null
 * strings of digits only.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selviren.yoyo.activity.shop.ShopCarRecord;
import com.selviren.yoyo.activity.shopinfo.ShopGoodInfoRecord;
import com.selviren.yoyo.activity.shopinfo.ShopInfoActivity;
import com.selviren.yoyo.utils.CommonUtils;

/**
 * Opens ShopInfoActivity for one mount. buyType is either BUYTYPE_TIME or BUYTYPE_TIME_FOREVER.
 */
class MountClickListener2 implements View.OnClickListener {

    final MountShopAdapter adapter;
    final ShopCarRecord.CarMount mount;
    final int buyType;

    MountClickListener2(MountShopAdapter adapter, ShopCarRecord.CarMount mount,int buyType) {
        this.adapter = adapter;
        this.buyType = buyType;
        this.mount = mount;
    }

    @Override
    public void onClick(View view) {
        // Only plain digit prices pass, so Integer.valueOf can parse them; e.g. "300" passes while
        // "30.5" and "" do not. A digit string beyond int range passes this check but makes
        // Integer.valueOf throw.
        if(mount != null &&mount.price!=null&&mount.price.matches("\\d+")){
            if(mount.tag != null&&mount.tag.matches("\\d+")) {
                ShopGoodInfoRecord record = new ShopGoodInfoRecord(mount.tag, ShopGoodInfoRecord.TYPE_CAR, buyType, mount.name, Integer.valueOf(mount.price),ShopGoodInfoRecord.TIME_BUYTYPE_DESC, CommonUtils.getImageUrl(mount.icon));
                // The activity is started from the adapter's context, which is why
                // MountShopAdapter keeps that field package-visible.
                Intent intent = new Intent(adapter.context, ShopInfoActivity.class);
                intent.putExtra("record", record);

                intent.putExtra("type", "座驾");
                adapter.context.startActivity(intent);
            }
        }
    }
}
