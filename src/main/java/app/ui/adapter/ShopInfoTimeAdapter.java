/*
 * Shows purchase-duration options, one row per ShopInfoTimeListItemRecord, with the month count
 * and the bonus days formatted into two text views. Rows are reused through a ShopInfoTimeHolder
 * kept in the view tag, and only one view type exists.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.shopinfo.ShopInfoTimeListItemRecord;

import java.util.List;

public class ShopInfoTimeAdapter extends BaseAdapter {
    private Context context;
    private List<ShopInfoTimeListItemRecord> records;

    public ShopInfoTimeAdapter(List<ShopInfoTimeListItemRecord> records2, Context context2) {
        this.records = records2;
        this.context = context2;
    }

    public int getCount() {
        // The list must be non-null here. An empty list gives 0.
        return this.records.isEmpty() ? 0 : this.records.size();
    }

    public Object getItem(int position) {
        return this.records == null ? null : this.records.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the record before the holder branch, so position must be below getCount.
        ShopInfoTimeListItemRecord record = this.records.get(position);
        ShopInfoTimeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.shop_info_time_list_item, null);
            holder = new ShopInfoTimeHolder(this);
            holder.timeText = (TextView) convertView.findViewById(R.id.shop_info_time_item_time);
            holder.giveText = (TextView) convertView.findViewById(R.id.shop_info_time_item_give_time);
            convertView.setTag(holder);
        } else {
            holder = (ShopInfoTimeHolder) convertView.getTag();
        }
        // Appends a fixed month unit. For example, 3 becomes "3个月".
        holder.timeText.setText(record.getShopInfoTimeItemTime() + "个月");
        // Wraps the bonus value in a fixed prefix and a day unit. For example, 7 becomes "赠送7天".
        holder.giveText.setText("赠送" + record.getShopInfoTimeItemGiveTime() + "天");
        return convertView;
    }

    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
