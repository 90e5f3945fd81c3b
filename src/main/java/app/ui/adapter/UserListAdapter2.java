/*
 * Shows a list of users with avatar, alias, uid and a wealth-level icon, using one row layout and
 * caching child views in UserViewHolder2. The constructor replaces a null list with an empty one,
 * so users is never null afterwards. Avatars can be full URLs or relative values, and a null
 * avatar shows the default image.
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
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.RoundImageView;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter2 extends BaseAdapter {

    private Context context;
    private List<UserRecord> users;
    private ImageOptions displayOptions;

    public UserListAdapter2(Context context, List<UserRecord> users) {
        this.context = context;
        if (users == null) {
            // Replacing null here lets getCount and getView call users directly.
            this.users = new ArrayList<>();
        } else {
            this.users = users;
        }
    }

    @Override
    public int getCount() {
        return users.isEmpty() ? 0 : users.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Avatars here are fit-centered, whereas the ranking list crops them. The default avatar
        // covers loading and failure.
        displayOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.drawable.default_avatar)
                .setFailureDrawableId(R.drawable.default_avatar)
                .build();
        UserRecord user = users.get(position);
        UserViewHolder2 holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_list_2, null);
            holder = new UserViewHolder2();
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.item_user_list_2_avatar);
            holder.aliasText = (TextView) convertView.findViewById(R.id.item_user_list_2_alias);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.item_user_list_2_icon_vip);
            // The VIP icon is hidden when the row is created, and nothing in getView shows it
            // again, so recycled rows keep it hidden too.
            holder.vipIcon.setVisibility(View.GONE);
            holder.uidText = (TextView) convertView.findViewById(R.id.item_user_list_2_uid);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.item_user_list_2_wealth_level);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder2) convertView.getTag();
        }
        // Relative avatar paths go through getAvatarUrl, and values starting with "http" are used
        // as they are. A null avatar shows the default image.
        if (user.avatar != null && !user.avatar.startsWith("http")) {
            x.image().bind(holder.avatar, CommonUtils.getAvatarUrl(user.avatar), displayOptions);
        } else if (user.avatar != null) {
            x.image().bind(holder.avatar, user.avatar, displayOptions);
        } else {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }
        holder.aliasText.setText("" + user.alias);
        // Building a String makes setText take text whatever uid's type is, whereas
        // TextView.setText(int) would treat an int as a resource ID. A null alias shows as "null".
        holder.uidText.setText("" + user.uid);
        // The level bitmap comes from the CommonModel singleton for the user's level and is scaled
        // into the icon view by UiHelper.
        UiHelper.setScaledBitmap(holder.levelIcon, CommonModel.getInstance().getWealthLvlBitmap(context, user.level));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one view type, so every recycled view has the single row layout and
        // can be reused as is.
        return super.getViewTypeCount();
    }
}
