/*
 * Shows a ranking list. Each row has the user's avatar, wealth level icon, alias, score and source
 * icon, plus either a medal for the top three or a two-digit rank number. Rows are inflated once
 * and their views cached in a RankViewHolder held as the view tag. The caller can swap the data
 * with setRanks.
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
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.view.RoundImageView;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表适配器
 * 
 *
 */
public class RankAdapter extends BaseAdapter {

	private List<RoomInfoServerRecord.RankRecord> ranks;
	private Context context;

	/**
	 * Medal images for ranks 1 to 3, indexed by list position.
	 */
	private int[] rankIcons = { R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3 };

	public RankAdapter(List<RoomInfoServerRecord.RankRecord> ranks, Context context) {
		this.ranks = ranks;
		// A null list is replaced with an empty one, so getCount returns 0.
		if (this.ranks == null) {
			this.ranks = new ArrayList<RoomInfoServerRecord.RankRecord>();
		}
		this.context = context;
	}

	public void setRanks(List<RoomInfoServerRecord.RankRecord> ranks) {
		// Stores the list as given and does not refresh anything; notifyDataSetChanged is needed
		// to show the change.
		this.ranks = ranks;
	}

	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RankViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ranks_popover_item, null);
			holder = new RankViewHolder();
			holder.rankBadge = (ImageView) view.findViewById(R.id.rank_badge_img);
			holder.rankNumber = (TextView) view.findViewById(R.id.rank_number);
			holder.avatar = (RoundImageView) view.findViewById(R.id.popwindow_ranks_master_icon_iv);
			holder.sourceIcon = (ImageView) view.findViewById(R.id.popwindow_ranks_user_source);
			holder.levelIcon = (ImageView) view.findViewById(R.id.popwindow_ranks_user_rank_id);
			holder.scoreText = (TextView) view.findViewById(R.id.popwindow_ranks_slot_number);
			holder.nameText = (TextView) view.findViewById(R.id.room_chat_header);
			view.setTag(holder);
		} else {
			holder = (RankViewHolder) view.getTag();
		}

		RoomInfoServerRecord.RankRecord item = ranks.get(position);
		// A rank without a user shows an empty row with the default avatar.
		RoomUserRecord user = item.user != null ? item.user : new RoomUserRecord();
		// The default header image is shown both while loading and when loading fails.
		ImageOptions options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.def_header).setFailureDrawableId(R.drawable.def_header).build();
		x.image().bind(holder.avatar, user.getAvatar(), options);
		holder.levelIcon.setImageBitmap(CommonModel.getInstance().getWealthLvlBitmap(context, user.getUserLevel()));
		holder.nameText.setText(user.getAlias());
		holder.scoreText.setText(item.score + "");

		// Web users get the wap icon, and Android or iOS users the mobile icon; any other or null
		// source hides the icon. Visibility is reset first because a recycled row may have hidden
		// it.
		String soure = user.getSoure();
		holder.sourceIcon.setVisibility(View.VISIBLE);
		if (CommonModel.SOURCE_H5.equals(soure)) {
			holder.sourceIcon.setImageResource(R.drawable.source_wap_icon);
		} else if (CommonModel.SOURCE_ANDROID.equals(soure) || CommonModel.SOURCE_IOS.equals(soure)) {
			holder.sourceIcon.setImageResource(R.drawable.icon_mobile);
		} else {
			holder.sourceIcon.setVisibility(View.GONE);
		}

		// Medal and number swap visibility using INVISIBLE rather than GONE, so both keep their
		// space in the row.
		if (position < 3) {
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankNumber.setVisibility(View.INVISIBLE);
			holder.rankBadge.setImageResource(rankIcons[position]);
		} else {
			holder.rankBadge.setVisibility(View.INVISIBLE);
			holder.rankNumber.setVisibility(View.VISIBLE);
			// One-based and zero-padded: position 3 shows "04", and position 11 shows "12".
			holder.rankNumber.setText(String.format("%02d", position + 1));
		}

		return view;
	}

}
