/*
 * Fills a list of user rows with an avatar, a name with a level span, a display id, the live state
 * and a follow button styled from UserModel.isFollowed. Rows reuse inflated views through a
 * FollowUserHolder kept in the view tag. Follow taps go through a fresh FollowClickListener on
 * each bind to the FollowCallback set with setFollowListener. The host decides what following
 * does, and a row must be bound again to show a changed follow state.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class FollowUserAdapter extends BaseAdapter {

    private Context context;
    private List<UserRecord> users;
    private ImageOptions imageOptions;
    /**
     * Package-visible so FollowClickListener can read it at click time; it may stay null.
     */
    FollowCallback followListener;


    public FollowUserAdapter(Context c, List<UserRecord> users) {
        context = c;
        // A null list becomes an empty one, and users is set nowhere else, so getCount and getView
        // never see a null list.
        if (users == null) {
            this.users = new ArrayList<>();
        } else {
            this.users = users;
        }
    }

    public void setFollowListener(FollowCallback listener) {
        this.followListener = listener;
    }

    @Override
    public int getCount() {
        return (users.isEmpty()) ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return (users == null)?null:users.get(position);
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
    public View getView(int postion, View convertView, ViewGroup parent) {

        // Options are rebuilt on every getView call and stored in imageOptions. Avatars load
        // fit-centred, with the 60x60 default avatar shown while loading and on failure.
        ImageOptions.Builder builder = (new ImageOptions.Builder())
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.drawable.default_avatar_60x60)
                .setFailureDrawableId(R.drawable.default_avatar_60x60);

        imageOptions = builder.build();

        UserRecord record = null;
        // A null entry is replaced by a blank UserRecord so that the binding below still runs.
        if (users.get(postion) != null)
            record = users.get(postion);
        else
            record = new UserRecord();

        FollowUserHolder holder = null;

        // Child views are looked up only on a fresh inflation; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.follow_user_item, null);
            holder = new FollowUserHolder(this);

            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.avatar_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.alias);
            holder.idView = (TextView) convertView.findViewById(R.id.id_text);
            holder.liveLabel = (TextView) convertView.findViewById(R.id.live_label);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.follow_icon);
            holder.followText = (TextView) convertView.findViewById(R.id.follow_text);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.live_phone_icon);
            holder.followButton = (LinearLayout) convertView.findViewById(R.id.follow_button);
            convertView.setTag(holder);
        } else {
            holder = (FollowUserHolder) convertView.getTag();
        }

        org.xutils.x.image().bind(
                holder.avatarView,
                CommonUtils.getAvatarUrl(record.avatar),
                imageOptions);

        // Singers get false as the last buildLevelSpan argument and everyone else gets true.
        if (record.getIsSinger() == 1) {
            holder.nameView.setText(UiHelper.buildLevelSpan(
                    holder.nameView.getTextSize(),
                    record.alias,
                    record.level,
                    false
            ));
        } else {
            holder.nameView.setText(UiHelper.buildLevelSpan(
                    holder.nameView.getTextSize(),
                    record.alias,
                    record.level,
                    true
            ));
        }

        // A nice id must parse as a decimal int or Integer.parseInt throws; without a nice id the
        // raw uid is shown.
        if (!TextUtils.isEmpty(record.getNiceId())) {
            holder.idView.setText(CommonUtils.buildCountText(context, Integer.parseInt(record.getNiceId()), -1));
        } else {
            holder.idView.setText(record.uid + "");
        }

        // Both views are set in every branch, so a recycled row never keeps the previous user's
        // live state. The phone icon appears only for a live user whose client equals the phone
        // literal.
        if (record.isLive == 1) {
            if (!TextUtils.isEmpty(record.getLiveClient())) {
                if ("手机".equals(record.getLiveClient())) {
                    holder.phoneIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.phoneIcon.setVisibility(View.GONE);
                }
            } else {
                holder.phoneIcon.setVisibility(View.GONE);
            }
            holder.liveLabel.setVisibility(View.VISIBLE);

        }else {
            holder.liveLabel.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.GONE);
        }

        // The icon, label, text colour and background selector all switch together between the
        // followed and unfollowed looks.
        if (UserModel.getInstance().isFollowed(record.getUid())) {

            holder.followIcon.setImageResource(R.drawable.followed);
            holder.followText.setText("已关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.followed_color));
            holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.follow_right_button_selector));

        } else {

            holder.followIcon.setImageResource(R.drawable.follow);
            holder.followText.setText("关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.unfollow_color));
            holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.follow_left_button_selector));

        }
        // A new listener on each bind ties the button to this row's record rather than to the
        // record the recycled view showed before.
        holder.followButton.setOnClickListener(new FollowClickListener(this, record));
        return convertView;
    }
}
