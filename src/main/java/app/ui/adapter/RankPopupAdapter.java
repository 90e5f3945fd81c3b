/*
 * Lists popup menu entries, drawing each entry's name and, when its status flag is set, an orange
 * text colour and a visible check mark. The list is kept by reference, so changes the caller makes
 * appear once the view is refreshed.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.rank.RankPopupWindowItemRecord;

import java.util.List;

public class RankPopupAdapter extends BaseAdapter {

	private List<RankPopupWindowItemRecord> items;
	private Context context;

	public RankPopupAdapter(List<RankPopupWindowItemRecord> items,
			Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null here; an empty list gives 0 rows.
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
	public int getViewTypeCount() {
		// Delegating keeps the base value of one, so every row shares a single layout.
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RankPopupHolder holder;
		RankPopupWindowItemRecord item = items.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_rank_popup, null);
			holder = new RankPopupHolder();
			holder.nameView = (TextView) view.findViewById(R.id.frag_main_rank_popupwindow_item_type);
			holder.checkView = (ImageView) view.findViewById(R.id.frag_main_rank_popupwindow_item_status);
			view.setTag(holder);
		} else {
			holder = (RankPopupHolder) view.getTag();
		}
		// Each branch sets both the colour and the check visibility, so a recycled row never keeps
		// the state of the entry it showed before.
		if(item.isItemStatus()){
			holder.nameView.setTextColor(Color.rgb(255, 136, 68));
			holder.checkView.setVisibility(View.VISIBLE);
			}else{
			holder.nameView.setTextColor(Color.rgb(0, 0, 0));
			holder.checkView.setVisibility(View.GONE);
			}
		holder.nameView.setText(item.getItemName());
		return view;
	}

}
