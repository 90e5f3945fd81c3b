/*
 * Lists an array of strings as rows, each with a text and an icon, and gives the row in the last
 * position a different icon from all the others.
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

public class ItemListAdapter extends BaseAdapter
{
	private String[] items;
	 private Context context;

	public ItemListAdapter(String[] items,Context context) {
		super();
		this.items = items;
		this.context=context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ItemListHolder holder;
		if (view == null){
			holder = new ItemListHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_report_reason, null);
			holder.nameView = (TextView)view.findViewById(R.id.item_desc);
			holder.iconView = (ImageView)view.findViewById(R.id.item_img);
			view.setTag(holder);
		} else {
			holder = (ItemListHolder) view.getTag();
		}
		holder.nameView.setText(items[position] );
		// Both branches set the icon, so a recycled row that was once last is reset; with a single
		// item, that item is also the last and gets the last-row icon.
		if(position==getCount()-1)
		{holder.iconView.setImageResource(R.mipmap.room_right_icon);}
		else 
		holder.iconView.setImageResource(R.drawable.item_list_icon);
		
		return view;
	}

}
