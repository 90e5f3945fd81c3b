/*
 * Lists release-note entries, one UpdateContentListItemRecord per row, each row being a single
 * text view filled from its record. Rows are recycled through an UpdateContentHolder stored in the
 * view tag. getViewTypeCount keeps BaseAdapter's single type, so any recycled row fits any
 * position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.update.UpdateContentListItemRecord;

import java.util.List;

public class UpdateContentAdapter extends BaseAdapter {
    private Context context;
    private List<UpdateContentListItemRecord> items;

    public UpdateContentAdapter(List<UpdateContentListItemRecord> items2, Context context2) {
        this.items = items2;
        this.context = context2;
    }

    public int getCount() {
        // The list must be non-null here. An empty list gives 0.
        return this.items.isEmpty() ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UpdateContentHolder holder;
        // Reads the record before the holder branch, so position must be below getCount.
        UpdateContentListItemRecord record = this.items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.update_content_list_item, null);
            holder = new UpdateContentHolder(this);
            holder.contentText = (TextView) convertView.findViewById(R.id.update_content_item_text);
            convertView.setTag(holder);
        } else {
            holder = (UpdateContentHolder) convertView.getTag();
        }
        holder.contentText.setText(record.getUpdataContent());
        return convertView;
    }

    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
