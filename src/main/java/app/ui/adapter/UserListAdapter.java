/*
 * Lists users with avatar, alias with level badge, uid, live indicator and follow button, caching
 * row views in a UserViewHolder on the view tag. When a user has a badge image, BagImageCallback
 * later replaces the uid text with the badge plus niceId. It uses the UserRecord tag on uidText to
 * skip rows reused for another user. Follow taps go through FollowClickListener2 to the
 * FollowListener, and the button's look comes from UserModel's follow state at bind time.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.x;

import java.util.List;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends BaseAdapter {

    /**
     * 上下文引用
     */
    Context context;

    /**
     * 用户列表数据
     */
    private List<UserRecord> users;
    private LayoutInflater inflater;

    public UserListAdapter(Context context, List<UserRecord> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * 关注
     */
    FollowListener listener;

    public void setFollowListener(FollowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int index) {
        return users.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        UserViewHolder holder = null;

        if (view == null) {
            // Passing the parent with false applies the layout's own size params without attaching
            // the row yet.
            view = inflater.inflate(R.layout.att_fans_list_item, parent, false);

            holder = new UserViewHolder();

            holder.avatar = (ImageView) view.findViewById(R.id.att_fans_header);
            holder.uidText = (TextView) view.findViewById(R.id.att_fans_the_id_icon_tv);
            holder.nameText = (TextView) view.findViewById(R.id.att_fans_the_name_tv);
            holder.liveIcon = (ImageView) view.findViewById(R.id.live_status);
            holder.followButton = view.findViewById(R.id.att_btn);
            holder.followText = (TextView) view.findViewById(R.id.att_txt);
            holder.followIcon = (ImageView) view.findViewById(R.id.att_imgv);

            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }

        UserRecord record = users.get(index);

        x.image().bind(holder.avatar, record.avatar);

        // The level badge is sized from the name view's current font size.
        holder.nameText.setText(UiHelper.buildLevelSpan(holder.nameText.getTextSize(), record.alias, record.level, false));

        // The plain uid is set on every bind, so a recycled row loses its previous user's badge
        // text until this user's badge arrives.
        holder.uidText.setText(record.uid + "");
        // The tag marks which user this row shows now; BagImageCallback compares against it before
        // writing.
        holder.uidText.setTag(record);

        final float textSize = holder.uidText.getTextSize();

        // The badge loads asynchronously and replaces the uid text when it arrives, unless the row
        // has been bound to another user by then. Without bagImg the plain uid stays.
        if (!TextUtils.isEmpty(record.bagImg)) {
            final TextView nameView = holder.uidText;

            x.image().loadDrawable(record.bagImg, null, new BagImageCallback(this, textSize, record, nameView));
        }

        // Only an isLive value of exactly 1 shows the live icon.
        if (record.isLive == 1) {
            holder.liveIcon.setVisibility(View.VISIBLE);
        } else {
            holder.liveIcon.setVisibility(View.GONE);
        }

        // Both branches set icon, text, colour and background so a recycled row never keeps the
        // other state. Follow state is read only when binding, so the list must be redrawn for a
        // follow to change the button.
        if (UserModel.getInstance().isFollowed(record.getUid())) {
            holder.followIcon.setImageResource(R.drawable.checked_fav_small_yes);
            holder.followText.setText("已关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.follow_button_text));
            holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_list_attention_bg_on));
        } else {
            holder.followIcon.setImageResource(R.drawable.checked_fav_small_no);
            holder.followText.setText("关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.green_color));
            holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_list_attention_bg));
        }

        // A fresh listener per bind ties the button to this row's current record.
        holder.followButton.setOnClickListener(new FollowClickListener2(this, record));

        return view;
    }

}
