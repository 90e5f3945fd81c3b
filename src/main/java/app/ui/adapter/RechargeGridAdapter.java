package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.yoyo.activity.recharge.RechargeGridItemRecord;

import java.util.List;

/**
 * Recharge options grid; the first cell is styled differently from the rest.
 */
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
		// items must not be null, since isEmpty is called on it directly.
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
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RechargeGridHolder holder;
		RechargeGridItemRecord item = items.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					2130968645, null);
			holder = new RechargeGridHolder();
			holder.priceView = (TextView) view.findViewById(2131493224);
			holder.coinView = (TextView) view.findViewById(2131493225);
			view.setTag(holder);
		} else {
			holder = (RechargeGridHolder) view.getTag();
		}
		// Both branches set background and colours because a recycled cell may have been at
		// position 0.
		if(position == 0){
			view.setBackgroundResource(2130837737);
			holder.coinView.setTextColor(context.getResources().getColor(2131427445));
			holder.priceView.setTextColor(context.getResources().getColor(2131427445));
			}else{
			view.setBackgroundResource(2130837698);
			holder.coinView.setTextColor(context.getResources().getColor(2131427434));
			holder.priceView.setTextColor(context.getResources().getColor(2131427434));
			}

		// E.g. values 6 and 60 show as "6元" and "60悠币".
		holder.priceView.setText(item.getRechargeRmb() + "元");
		holder.coinView.setText(item.getRechargeCoin() + "悠币");
		return view;
	}

}
