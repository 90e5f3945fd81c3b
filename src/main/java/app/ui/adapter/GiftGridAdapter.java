/*
 * Shows one page of a gift list in a grid. The constructor works out which slice of the list the
 * page covers, and getItem, getItemId and getView all map a grid position to the absolute list
 * index page * pageSize + position. Each cell shows the gift's name, its price and an icon loaded
 * through xUtils.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.ConfigServerRecord.GiftRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
	private Context context;
	private List<GiftRecord> gifts;
	private int page;
	private int count;
	private boolean whiteText = false;
	private ImageOptions options;
	private int pageSize;

    public GiftGridAdapter(List<GiftRecord> gifts, int page, int size,
			boolean whiteText, Context context) {
		super();
		this.options = new ImageOptions.Builder().setImageScaleType(ScaleType.FIT_CENTER).build();
		this.gifts = gifts;
		this.page = page;
		this.whiteText = whiteText;
		this.context = context;
		this.pageSize = size;
		// the last page may hold fewer than pageSize gifts
        int avaibleSize = gifts.size() - page * pageSize;
        // For example, 20 gifts with pageSize 8 on page 2 leave 20 - 16 = 4, so that page shows 4
        // cells, while a page with more gifts available is held to pageSize; page must not go past
        // the last page, or the count drops below zero.
        this.count = (avaibleSize >= pageSize) ? pageSize : avaibleSize;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
        return gifts.get(page * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
        return page * pageSize + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GiftGridHolder holder;
		if (view == null) {
			holder = new GiftGridHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_gift_grid, null);
			holder.iconView = (ImageView) view
					.findViewById(R.id.item_img);
			holder.nameView = (TextView) view
					.findViewById(R.id.item_name);
			holder.priceView = (TextView) view.findViewById(R.id.item_price);
			view.setTag(holder);
			// The colour is set only when a cell is inflated, and since whiteText is fixed for the
			// adapter, every recycled cell already carries it.
			if(whiteText){
				holder.nameView.setTextColor(Color.WHITE);
			}
		} else {
			holder = (GiftGridHolder) view.getTag();
		}
        GiftRecord record = gifts.get((int) getItemId(position));
		holder.nameView.setText(record.name);
		holder.priceView.setText(" " + record.price);
		x.image().bind(holder.iconView, CommonUtils.getImageUrl(record.icon), options);
		return view;
	}
}
