/*
 * Shows recharge options in a grid, each cell giving a price and a coin amount with unit suffixes,
 * and draws the first cell in a selected style.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.recharge.RechargeGridItemRecord;

import java.util.List;

public class RechargeGridAdapter extends BaseAdapter {

	private Context context;
	private List<RechargeGridItemRecord> items;

	public RechargeGridAdapter(Context context,
			List<RechargeGridItemRecord> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty one gives no cells.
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
		// Keeping the base value of one means all cells share one layout.
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RechargeGridHolder holder;
		RechargeGridItemRecord item = items.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recharge_grid, null);
			holder = new RechargeGridHolder();
			holder.priceView = (TextView) view.findViewById(R.id.recharge_act_gridview_item_rmb);
			holder.coinView = (TextView) view.findViewById(R.id.recharge_act_gridview_item_coin);
			view.setTag(holder);
		} else {
			holder = (RechargeGridHolder) view.getTag();
		}
		// Selection is tied to position 0, not to any state in the record; both branches set the
		// background and both text colours, so recycled cells are reset.
		if(position == 0){
			view.setBackgroundResource(R.drawable.recharge_grid_item_bg_selected);
			holder.coinView.setTextColor(context.getResources().getColor(R.color.mainWhiteColor));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.mainWhiteColor));
			}else{
			view.setBackgroundResource(R.drawable.recharge_grid_item_bg);
			holder.coinView.setTextColor(context.getResources().getColor(R.color.mainBaseColor));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.mainBaseColor));
			}

		// A record with rmb 6 and coin 60 reads 6 followed by the currency suffix, and 60 followed
		// by the coin suffix.
		holder.priceView.setText(item.getRechargeRmb() + "元");
		holder.coinView.setText(item.getRechargeCoin() + "悠币");
		return view;
	}

}
