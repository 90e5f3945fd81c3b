/*
 * Binds FoundListItemRecord entries to found_list_item rows and reuses each row's FoundListHolder
 * through the view tag. Each bind writes only the name and count text. The icon, badge and flag
 * views are looked up but keep whatever the layout defines. getViewTypeCount keeps BaseAdapter's
 * single type, so any convertView can serve any position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.found.FoundListItemRecord;

import java.util.List;

public class FoundListAdapter2 extends BaseAdapter {
    private Context context;
    private List<FoundListItemRecord> items;

    public FoundListAdapter2(List<FoundListItemRecord> items2, Context context2) {
        this.items = items2;
        this.context = context2;
    }

    public int getCount() {
        // Dereferences the list, so it must be non-null here. An empty list gives 0, the same as
        // size().
        return this.items.isEmpty() ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FoundListHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the row root are not
            // resolved against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.found_list_item, null);
            holder = new FoundListHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.found_item_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.found_item_name);
            holder.badge = (ImageView) convertView.findViewById(R.id.found_item_badge);
            holder.countText = (TextView) convertView.findViewById(R.id.found_item_count);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.found_item_flag);
            convertView.setTag(holder);
        } else {
            holder = (FoundListHolder) convertView.getTag();
        }
        // The record is read after the holder is ready, and position must be below getCount.
        FoundListItemRecord record = this.items.get(position);
        holder.nameText.setText(record.getFoundItemName());
        // The empty-string prefix turns the count into text, so setText never treats a number as a
        // string resource id.
        holder.countText.setText("" + record.getFoundItemCount());
        return convertView;
    }

    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
