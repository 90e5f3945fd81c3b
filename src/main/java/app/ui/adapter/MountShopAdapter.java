/*
 * Lists shop mounts from a private copy of the given list. getView binds the icon, name and a
 * per-30-days price, then lets the category choose the texts and the tap action. The VIP category
 * shows a purchase hint and a claim listener. The guard category parses the price: a non-numeric
 * price makes the row unclickable, a positive price for one of two mount tags offers a forever
 * purchase, and a zero price shows a hint and dispatches the tag. Any other category offers a
 * timed purchase.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.shop.ShopCarRecord;
import com.selviren.yoyo.activity.shopinfo.ShopGoodInfoRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.image.ImageOptions;

/**
 * 购买座驾的adapter
 */
class MountShopAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners can start activities from it or check whether it is a
     * ShopActivity.
     */
    Context context;

    private List<ShopCarRecord.CarMount> mounts;
    private ExecutorService executor;

    private LayoutInflater inflater;
    private String category;
    MountShopAdapter(Context context, String cate, List<ShopCarRecord.CarMount> list, LayoutInflater inflater) {
        executor = Executors.newSingleThreadExecutor();
        this.mounts = new ArrayList<ShopCarRecord.CarMount>();
        // A null list leaves the adapter empty rather than failing.
        this.mounts.addAll(list == null ? new ArrayList<ShopCarRecord.CarMount>() : list);
        category = cate;
        this.context = context;
        this.inflater = inflater;
    }



    private View.OnClickListener mountClickListener(final ShopCarRecord.CarMount mount, final int type) {
        return new MountClickListener2(this, mount, type);
    }

    private View.OnClickListener tagClickListener(final String tag) {
        return new ShopTagClickListener(this, tag);
    }

    private CharSequence vipPurchaseText() {
        return Html.fromHtml("购买<font color=\"#9B43B8\">紫钻VIP</font>您就可以免费拥有它了！");
    }

    /**
     * Wraps text in a font tag of the given colour inside the fixed purchase sentence; e.g.
     * buyHint with a colour string of #FFDC35 colours that name in that hex colour.
     */
    private CharSequence buyHint(String text, String color) {
        return Html.fromHtml("购买<font color=\"" + color + "\">" + text +"</font>您就可以免费拥有它了！");
    }

    private View.OnClickListener claimClickListener() {
        return new VipClaimClickListener(this);
    }

    private CharSequence foreverText(String text, String color) {
        return Html.fromHtml("<font color=\"" + color +"\">" + text +"</font> 有效期内永久使用");
    }




    public ShopCarRecord.CarMount getMount(int position) {
        return mounts.get(position);
    }

    @Override
    public int getCount() {
        return mounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getMount(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // No holder is used, so the three views are looked up again on every bind.
            v = inflater.inflate(R.layout.car_shop_item2, null);
        }

        ImageView mountImg = (ImageView)v.findViewById(R.id.mount_img);
        TextView mountTxt = (TextView)v.findViewById(R.id.mount_text);
        TextView priceTxt = (TextView)v.findViewById(R.id.price_text);
        final ShopCarRecord.CarMount mount = mounts.get(position);

        ImageOptions displayOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .build();
        x.image().bind(mountImg, CommonUtils.getImageUrl(mount.icon) , displayOptions);

        mountTxt.setText(mount.name);
        // Default price text; the VIP branch and some guard branches overwrite it.
        priceTxt.setText(mount.price + "悠币/30天");

        // Categories are matched by literal name, and a null category falls to the final branch.
        if ("VIP座驾".equals(category)) {
            mountTxt.setVisibility(View.GONE);
            priceTxt.setText(vipPurchaseText());
            v.setOnClickListener(claimClickListener());
        } else if ("守护座驾".equals(category)) {
            mountTxt.setVisibility(View.VISIBLE);
            // Clears any listener left on a recycled row before the price checks decide the
            // action.
            v.setOnClickListener(null);
            // -1 marks a null or non-digit price; e.g. "abc" stays -1, so the row is made
            // unclickable and returned early with the default texts.
            double price =-1.0;
            if(mount.price!=null&&mount.price.matches("\\d+")){
                price = Double.valueOf(mount.price);
            }
            if(price < 0.0){
                v.setClickable(false);
                return v;
            }

            // Only these two mount tags are handled; other mounts in this category keep the
            // default texts and no listener.
            if ("152001".equals(mount.mountTag)) {
                // A positive price offers a permanent purchase; a price of 0 shows the buy hint,
                // and tapping dispatches the mount's tag.
                if(price > 0.0) {
                    mountTxt.setVisibility(View.VISIBLE);
                    mountTxt.setText(mount.price + "悠币/永久");
                    priceTxt.setText(foreverText("金守护", "#FFDC35"));
                    v.setOnClickListener(mountClickListener(mount, ShopGoodInfoRecord.BUYTYPE_TIME_FOREVER));
                } else {
                    mountTxt.setVisibility(View.GONE);
                    priceTxt.setText(buyHint("金守护", "#FFDC35"));
                    v.setOnClickListener(tagClickListener(mount.tag));
                }
            } else if("151001".equals(mount.mountTag)) {
                if(price > 0.0) {
                    mountTxt.setVisibility(View.VISIBLE);
                    mountTxt.setText(mount.price + "悠币/永久");
                    priceTxt.setText(foreverText("银守护", "#c0c0c0"));
                    v.setOnClickListener(mountClickListener(mount, ShopGoodInfoRecord.BUYTYPE_TIME_FOREVER));
                }else {
                    mountTxt.setVisibility(View.GONE);
                    priceTxt.setText(buyHint("银守护", "#c0c0c0"));
                    v.setOnClickListener(tagClickListener(mount.tag));
                }
            }
        } else {
            mountTxt.setSingleLine(true);
            priceTxt.setVisibility(View.VISIBLE);
            // Ordinary mounts open the timed purchase, matching the per-30-days price text.
            v.setOnClickListener(mountClickListener(mount, ShopGoodInfoRecord.BUYTYPE_TIME));
        }

        return v;
    }
}
