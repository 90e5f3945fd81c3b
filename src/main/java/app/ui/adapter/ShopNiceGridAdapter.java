/*
 * Presents one page of a shared NiceRecord list as grid cells, mapping each cell position to list
 * index page * pageSize + position. The constructor fixes the item count: a full pageSize, or the
 * remainder on the last page. Cells use the layout id the caller supplies. Whether that layout has
 * a cost view decides between a price-plus-monthly-cost display and a single price display.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.ShopNiceServerRecord.NiceRecord;

import java.util.List;

public class ShopNiceGridAdapter extends BaseAdapter {
    private Context context;
    private int count;
    private int layoutResId;
    private int page;
    private int pageSize;
    private List<NiceRecord> records;

    public ShopNiceGridAdapter(Context context2, List<NiceRecord> records2, int page2, int pageSize2, int layoutResId2) {
        this.context = context2;
        this.records = records2;
        this.page = page2;
        this.pageSize = pageSize2;
        this.count = pageSize2;
        this.layoutResId = layoutResId2;
        // The last page only holds the remaining records
        if (records2.size() - (page2 + 1) * pageSize2 < 0) {
            this.count = records2.size() - (pageSize2 * page2);
        }
    }

    public int getCount() {
        return this.count;
    }

    public Object getItem(int position) {
        // Offsets by whole pages. For example, position 0 on page 2 with pageSize 12 reads index
        // 24.
        return this.records.get((this.pageSize * this.page) + position);
    }

    public long getItemId(int position) {
        return (long) ((this.pageSize * this.page) + position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NiceGridHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
            holder = new NiceGridHolder(this);
            holder.idText = (TextView) convertView.findViewById(R.id.shop_nice_gridview_item_id);
            holder.priceText = (TextView) convertView.findViewById(R.id.shop_nice_gridview_item_price);
            holder.costText = (TextView) convertView.findViewById(R.id.shop_nice_gridview_item_cost);
            convertView.setTag(holder);
        } else {
            holder = (NiceGridHolder) convertView.getTag();
        }
        NiceRecord record = this.records.get((this.page * this.pageSize) + position);
        holder.idText.setText("" + record.niceId);
        // findViewById returns null when the supplied layout lacks a cost view. That selects the
        // single-price format.
        if (holder.costText != null) {
            holder.priceText.setText(record.price + "悠币");
            holder.costText.setText("保底消费" + record.perMonthCost + "悠币/月");
        } else {
            holder.priceText.setText(record.price + "悠币/永久");
        }
        return convertView;
    }
}
