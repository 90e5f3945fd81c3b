/*
 * Shows a ranking of singer gift records, each row with a gift icon, an avatar, the gift name and
 * count, an alias, an ID and a level badge. Records are copied into a list the adapter owns and
 * replaced through setRecords, and the prefix set by the caller decides both the text in front of
 * the ID and which level badge is drawn.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.RankServerRecord.GiftRankSingerLastRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class RankSingerAdapter extends BaseAdapter {

	private Context context;
	private List<GiftRankSingerLastRecord> records;
	private ImageOptions options;
	/**
	 * Empty by default, so no level badge is drawn until the prefix matches one of two string
	 * resources.
	 */
	private String prefix = "";

	public RankSingerAdapter(Context context) {
		super();
		this.context = context;
		this.records = new ArrayList<GiftRankSingerLastRecord>();
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setRecords(List<GiftRankSingerLastRecord> records) {
		// A null argument is ignored and the current rows stay; otherwise the contents are copied,
		// so later changes to the caller's list do not reach the adapter until setRecords is
		// called again.
		if (records != null) {
			this.records.clear();
			this.records.addAll(records);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RankSingerHolder holder;
		// The options are rebuilt on every call, showing a grey placeholder while the avatar loads
		// and when the load fails.
		options = new ImageOptions.Builder().setImageScaleType(ScaleType.CENTER_CROP)
				.setLoadingDrawableId(R.mipmap.frag_rank_item_default_gray_image)
				.setFailureDrawableId(R.mipmap.frag_rank_item_default_gray_image).build();
		if (convertView != null) {
			holder = (RankSingerHolder) convertView.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_rank_singer, parent, false);
			holder = new RankSingerHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.rank_frag_listview_item_gift_logo);
			holder.avatarView = (ImageView) view.findViewById(R.id.rank_frag_listview_item_gift_avatar);
			holder.levelView = (ImageView) view.findViewById(R.id.rank_frag_listview_item_gift_grade);
			holder.nameView = (TextView) view.findViewById(R.id.rank_frag_listview_item_gift_num);
			holder.aliasView = (TextView)view.findViewById(R.id.rank_frag_listview_item_gift_name);
			holder.idView = (TextView) view.findViewById(R.id.rank_frag_listview_item_gift_id);
			view.setTag(holder);
		}
		
		GiftRankSingerLastRecord record = records.get(position);
		// Name and count are joined with an x, so name Rose and num 5 give Rosex5.
		holder.nameView.setText(record.name+"x"+record.num);
		holder.aliasView.setText(record.alias);

		if(!TextUtils.isEmpty(record.niceId)){
			// niceId must parse as an int or parseInt throws; 888 is below 1000000 and gets the
			// purple colour, while 1234567 gets the main colour. Without a niceId, the uid is
			// shown in its own colour.
			if(Integer.parseInt(record.niceId)<1000000){
				holder.idView.setTextColor(context.getResources().getColor(R.color.honorPurpleColor));
			}else{
				holder.idView.setTextColor(context.getResources().getColor(R.color.mainBaseColor));
			}
			holder.idView.setText(prefix + record.niceId);
		}else{
			holder.idView.setTextColor(context.getResources().getColor(R.color.rankListViewItemIdColor));
			holder.idView.setText(prefix + record.uid);
		}
		x.image().bind(
				holder.avatarView,
				CommonUtils.getAvatarUrl(record.avatar),
				options);
		x.image().bind(holder.iconView,
				CommonUtils.getImageUrl(record.icon));
		// If the prefix matches neither string, the level image is not set.
		if (context.getString(R.string.String_0044).equals(prefix)) {
			holder.levelView.setImageBitmap(CommonModel.getInstance()
					.getAnchorLvlBitmap(context, record.level));
		} 
		else if(context.getString(R.string.String_0062).equals(prefix))
		{
		    holder.levelView.setImageBitmap(CommonModel.getInstance()
	                    .getWealthLvlBitmap(context, record.level));
		}
		return view;
	}
}
