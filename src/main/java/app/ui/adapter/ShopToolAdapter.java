/*
 * Lists shop tools with an icon, name, description, price and an optional struck-through original
 * price. A null list from the caller becomes an empty list, so counting and lookups work before
 * data arrives. Rows reuse a ShopToolHolder from the view tag, and every field is rewritten on
 * each bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.shop.ShopToolRecord.ShopTool;
import com.selviren.yoyo.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopToolAdapter extends BaseAdapter {
    private Context context;
    private List<ShopTool> tools;

    public ShopToolAdapter(Context context2, List<ShopTool> tools2) {
        this.context = context2;
        // Replacing null with an empty list lets getCount return 0 instead of failing.
        this.tools = tools2 == null ? new ArrayList<>() : tools2;
    }

    public int getCount() {
        return this.tools.size();
    }

    public Object getItem(int position) {
        return this.tools.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShopToolHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.shop_tool_item, null);
            holder = new ShopToolHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.shop_tool_item_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.shop_tool_item_money);
            holder.descText = (TextView) convertView.findViewById(R.id.shop_tool_item_desc);
            holder.priceText = (TextView) convertView.findViewById(R.id.shop_tool_item_btn_text);
            holder.originalPriceText = (TextView) convertView.findViewById(R.id.shop_tool_item_original_price);
            convertView.setTag(holder);
        } else {
            holder = (ShopToolHolder) convertView.getTag();
        }
        ShopTool tool = this.tools.get(position);
        org.xutils.x.image().bind(holder.icon, CommonUtils.getImageUrl(tool.icon));
        // The name gets a currency suffix, and a per-use count is added only when num is above 0.
        // For example, name 100 with num 5 becomes "100悠币/5次", while num 0 gives just "100悠币".
        String str = tool.name + "悠币";
        if (tool.num > 0) {
            str = str + "/" + tool.num + "次";
        }
        holder.nameText.setText(str);
        holder.descText.setText(tool.desc);
        // The empty-string prefix makes the price text, so setText never reads it as a resource
        // id.
        holder.priceText.setText("" + tool.price);
        // Both branches set visibility, so a recycled row never keeps an old original price.
        if (tool.originalPrice > 0) {
            holder.originalPriceText.setVisibility(View.VISIBLE);
            holder.originalPriceText.setText("原价:" + tool.originalPrice + "悠币");
            // Strikes through the old price on this row's paint. The view is shown only in this
            // branch, so the line appears only when an original price exists.
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.originalPriceText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
