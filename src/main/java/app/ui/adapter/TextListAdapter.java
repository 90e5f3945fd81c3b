/*
 * Shows a list of strings as select-menu rows, one per item, reusing rows through a TextItemHolder
 * in the tag. Only the main text view is filled; the extra and icon views are left as inflated.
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

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public TextListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // Defers to BaseAdapter, so every row shares one view type.
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        // The list is held by reference, so later changes by the caller appear once the view
        // rebinds.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String type = items.get(position);
        TextItemHolder holder;

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_item, null);
            holder = new TextItemHolder(this);
            holder.text = (TextView)convertView.findViewById(R.id.text);
            holder.extra = (TextView)convertView.findViewById(R.id.extra);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder)convertView.getTag();
        }
        // Concatenating with "" turns a null item into the text "null" instead of failing.
        holder.text.setText(type + "");
        return convertView;
    }
}
