/*
 * Binds FoundListItemRecord entries to rows that show a logo, a name and a count, all taken from
 * the record. Rows are recycled with a FoundListViewHolder kept in the view's tag. The count's
 * text color depends on which name resource the record carries.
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

/**
 * 发现－列表－列表项目adapter
 */
public class FoundListAdapter extends BaseAdapter {

    private List<FoundListItemRecord> records = null;
    private Context context = null;

    public FoundListAdapter(List<FoundListItemRecord> results, Context context) {
        this.records = results;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null because isEmpty is called on it; an empty list yields 0.
        return records.isEmpty() ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoundListViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout parameters are not resolved against
            // the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_found, null);
            holder = new FoundListViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.found_item_logo);
            holder.nameText = (TextView) convertView.findViewById(R.id.found_item_name);
            holder.countText = (TextView) convertView.findViewById(R.id.found_list_item_count);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge);
            convertView.setTag(holder);
        } else {
            holder = (FoundListViewHolder) convertView.getTag();
        }
        FoundListItemRecord record = records.get(position);
        holder.icon.setImageResource(record.getFoundItemLogo());
        holder.nameText.setText(record.getFoundItemName());
        // getFoundItemName is compared against an R.string id, so it holds a resource id. The
        // found_item_shifumi entry gets a fixed ARGB count color, and every other entry gets the
        // gold color resource. The color is set on each bind, so a recycled row never keeps the
        // previous entry's color.
        if(record.getFoundItemName() == R.string.found_item_shifumi){
            holder.countText.setTextColor(0xFFFFB634);
        }else{
            holder.countText.setTextColor(context.getResources().getColor(R.color.gold));
        }

            holder.countText.setText(record.getFoundItemCount());

        return convertView;
    }
}
