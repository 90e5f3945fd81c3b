/*
 * Lists the users after the first three of a ranking, at most twelve of them, each as a plain row
 * with a rank number, avatar, alias, uid and wealth level badge. Each list position maps to users
 * index position + 3, and the rank shown is position + 4.
 */
package app.ui.adapter;

import android.content.Context;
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
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.RoundImageView;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.List;

public class UserRankTailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, which is read but never changed here.
	 */
	private List<UserRecord> users;
	private ImageOptions options;

	public UserRankTailAdapter(Context context, List<UserRecord> users) {
		super();
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		// With 3 or fewer users there are no rows; 20 users leave 17, which is capped at 12, and 5
		// users give 2.
		int count = users.size() <= 3 ? 0 : users.size() - 3;
		return count < 12 ? count : 12;
	}

	@Override
	public Object getItem(int position) {
		return users == null ? null : users.get(position + 3);
	}

	@Override
	public long getItemId(int position) {
		return position - 3;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		UserRankTailHolder holder;
		// The options are rebuilt on each call, with a grey placeholder shown while the avatar
		// loads and when the load fails.
		options = new ImageOptions.Builder().setImageScaleType(ScaleType.CENTER_CROP)
				.setLoadingDrawableId(R.mipmap.frag_rank_item_default_gray_image)
				.setFailureDrawableId(R.mipmap.frag_rank_item_default_gray_image).build();
		// the first three users are shown elsewhere
		UserRecord record = users.get(position + 3);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_user_rank, null);
			holder = new UserRankTailHolder();
			holder.rankView = (TextView) view.findViewById(R.id.rank_frag_listview_item_rank_num);
			holder.avatarView = (RoundImageView) view.findViewById(R.id.rank_frag_listview_item_avatar);
			holder.nickView = (TextView) view.findViewById(R.id.rank_frag_listview_item_name);
			holder.idView = (TextView) view.findViewById(R.id.rank_frag_listview_item_id);
			holder.levelView = (ImageView) view.findViewById(R.id.rank_frag_listview_item_grade);
			view.setTag(holder);
		} else {
			holder = (UserRankTailHolder) view.getTag();
		}
		
		// Position 0 is the fourth user, shown as 04., and position 6 shows 10.
		if (position + 4 < 10) {
			holder.rankView.setText("0" + (position + 4) + ".");
		} else {
			holder.rankView.setText((position + 4) + ".");
		}
		x.image().bind(
				holder.avatarView,
				CommonUtils.getAvatarUrl(record.avatar),
				options);
		holder.nickView.setText("" + record.alias);
		// The uid is always shown here, with no prefix or colour change, and the level badge
		// always uses the wealth scale.
		holder.idView.setText("" + record.uid);
		UiHelper.setScaledBitmap(holder.levelView,
				CommonModel.getInstance().getWealthLvlBitmap(context, record.level));

		return view;
	}

}
