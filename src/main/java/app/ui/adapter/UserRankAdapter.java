/*
 * Shows a user ranking in one list with two layouts: the top three positions use a large layout
 * with rank artwork and decorative stripes, and later positions use a plain row with a zero-padded
 * rank number. getItemViewType decides the layout, and getView reuses a recycled view only when
 * its holder was built for the same type. The prefix set by the caller picks the ID text and the
 * level badge, and the user list is held by reference and refreshed in place through setUsers.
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
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.view.RoundImageView;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.List;

public class UserRankAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's list itself, and setUsers changes its contents.
	 */
	private List<UserRecord> users;
	private ImageOptions options;
	private String prefix = "";

	public UserRankAdapter(Context context, List<UserRecord> users) {
		super();
		this.context = context;
		this.users = users;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setUsers(List<UserRecord> users) {
		if (users != null) {
			// Skipping the copy when the same list is passed matters, because clearing it first
			// would also empty the source and leave no rows. The adapter is notified either way,
			// so edits made to the shared list are drawn.
			if (users != this.users) {
				this.users.clear();
				this.users.addAll(users);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return users == null ? null : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1 and 2 get type 0 and every later position gets type 1; getViewTypeCount
		// returns 2 to match.
		return position <= 2 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		UserRankHolder holder;
		options = new ImageOptions.Builder().setImageScaleType(ScaleType.CENTER_CROP)
				.setLoadingDrawableId(R.mipmap.frag_rank_item_default_gray_image)
				.setFailureDrawableId(R.mipmap.frag_rank_item_default_gray_image).build();
		UserRecord record = users.get(position);
		// Checking the stored type means a view inflated for the other layout is never filled
		// through the wrong holder fields, since rankView exists only in type 1 and the stripes
		// only in type 0.
		if (view != null
				&& ((UserRankHolder) view.getTag()).getViewType() == getItemViewType(position)) {
			holder = (UserRankHolder) view.getTag();
		} else {
			holder = new UserRankHolder();
			if (getItemViewType(position) == 1) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_user_rank, parent, false);
				holder.rankView = (TextView) view.findViewById(R.id.rank_frag_listview_item_rank_num);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.item_user_rank_top, parent, false);
				holder.rankIcon = (ImageView) view.findViewById(R.id.ranking_background);
				holder.rankBadge = (ImageView) view.findViewById(R.id.rank_number);
				holder.stripe1 = view.findViewById(R.id.view1);
				holder.stripe2 = view.findViewById(R.id.view2);
				holder.stripe3 = view.findViewById(R.id.view3);
				holder.stripe4 = view.findViewById(R.id.view4);
			}
			holder.avatarView = (RoundImageView) view.findViewById(R.id.rank_frag_listview_item_avatar);
			holder.nickView = (TextView) view.findViewById(R.id.rank_frag_listview_item_name);
			holder.idView = (TextView) view.findViewById(R.id.rank_frag_listview_item_id);
			holder.levelView = (ImageView) view.findViewById(R.id.rank_frag_listview_item_grade);
			holder.setViewType(getItemViewType(position));
			view.setTag(holder);
		}

		if (getItemViewType(position) == 1) {
			//第四名及以后显示序号
			if (position + 1 < 10) {
				holder.rankView.setText("0" + (position + 1) + ".");
			} else {
				holder.rankView.setText((position + 1) + ".");
			}
		} else {
			//特殊处理前三名
			switch (position) {
			// First place shows all four stripes, second place only the middle two and third place
			// none; each case sets all four, so a recycled top view is reset.
			case 0:
				holder.stripe1.setVisibility(View.VISIBLE);
				holder.stripe2.setVisibility(View.VISIBLE);
				holder.stripe3.setVisibility(View.VISIBLE);
				holder.stripe4.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.mipmap.rank_first_img);
				holder.rankBadge.setImageResource(R.mipmap.rank_number_one);
				break;
			case 1:
				holder.stripe1.setVisibility(View.GONE);
				holder.stripe2.setVisibility(View.VISIBLE);
				holder.stripe3.setVisibility(View.VISIBLE);
				holder.stripe4.setVisibility(View.GONE);
				holder.rankIcon.setImageResource(R.mipmap.rank_second_img);
				holder.rankBadge.setImageResource(R.mipmap.rank_number_two);
				break;
			case 2:
				holder.stripe1.setVisibility(View.GONE);
				holder.stripe2.setVisibility(View.GONE);
				holder.stripe3.setVisibility(View.GONE);
				holder.stripe4.setVisibility(View.GONE);
				holder.rankIcon.setImageResource(R.mipmap.rank_third_img);
				holder.rankBadge.setImageResource(R.mipmap.rank_number_three);
				break;

			default:
				break;
			}
		}

		x.image().bind(
				holder.avatarView,
				CommonUtils.getAvatarUrl(record.avatar),
				options);
		holder.nickView.setText("" + record.alias);
		if(!TextUtils.isEmpty(record.niceId)){
			// A numeric niceId below 1000000, such as 888, is coloured purple and a larger one
			// gets the main colour; parseInt throws if niceId is not a number. Without a niceId,
			// the uid is shown instead.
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
		
		
		// With a prefix that matches neither string resource, no level image is set.
		if(context.getString(R.string.String_0044).equals(prefix)){
			holder.levelView.setImageBitmap(CommonModel.getInstance().getAnchorLvlBitmap(context, record.level));	
		}else if(context.getString(R.string.String_0062).equals(prefix)){
			holder.levelView.setImageBitmap(CommonModel.getInstance().getWealthLvlBitmap(context, record.level));
		}

		return view;
	}

}
