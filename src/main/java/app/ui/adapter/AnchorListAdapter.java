/*
 * Shows UserRecord entries as fixed-size cells and alternates two layouts by position parity. The
 * constructor measures the cell size once from the screen width. getView then inflates or reuses a
 * cell, tags it with an AnchorHolder, and fills in the alias, member number, province, live
 * badges, cover image, title and level icon. setUsers swaps the backing list reference and
 * triggers a redraw. singerMode decides which level field drives the level icon.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.home.HomeFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;

import java.util.List;

public class AnchorListAdapter extends BaseAdapter {
    private Context context;
    private int itemHeight;
    private int itemWidth;
    private List<UserRecord> users;
    private HomeFragment homeFragment;
    /**
     * Picks singerLevel over level for the level icon. The constructor always overwrites the
     * default of true.
     */
    private boolean singerMode = true;

    public AnchorListAdapter(Context context2, List<UserRecord> users2, boolean singerMode2) {
        this.context = context2;
        this.users = users2;
        this.singerMode = singerMode2;
        computeItemSize();
    }

    // Two items per row, kept at a 370:277 aspect ratio
    private void computeItemSize() {
        // Worked example: on a 1080px-wide screen where 6dp maps to 18px, the width is (1080 - 18)
        // / 2 = 531. The height is 531 * 277 / 370 = 397, because integer division drops the .53.
        this.itemWidth = (CommonUtil.getScreenWidth() - CommonUtil.dipToPixels(6.0f)) / 2;
        this.itemHeight = (this.itemWidth * 277) / 370;
    }

    public void setUsers(List<UserRecord> users2) {
        this.users = users2;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so the view shows nothing until setUsers supplies data.
        return this.users == null ? 0 : this.users.size();
    }

    public Object getItem(int position) {
        // Returns null instead of indexing when no list has been set.
        if (this.users != null) {
            return this.users.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        // Even positions get type 0 (big layout) and odd positions get type 1. For example,
        // position 5 gives type 1. Both values stay below the count of 2 that getViewTypeCount
        // reports.
        return position % 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AnchorHolder holder;
        // Indexes the list directly, so it relies on a non-null list, which holds whenever
        // getCount is above zero.
        UserRecord user = this.users.get(position);
        // A recycled view is reused only if its holder's stored type matches this position's type;
        // otherwise a fresh cell is inflated. The cast assumes every convertView was produced and
        // tagged by this method.
        if (convertView == null || ((AnchorHolder) convertView.getTag()).getViewType() != getItemViewType(position)) {
            holder = new AnchorHolder();
            View itemView;
            if (getItemViewType(position) == 0) {
                itemView = LayoutInflater.from(this.context).inflate(R.layout.home_anchor_big_item, parent, false);
            } else {
                itemView = LayoutInflater.from(this.context).inflate(R.layout.home_anchor_smile_item, parent, false);
            }
            Log.e("EAMI", "" + getItemViewType(position));
            holder.rootView = itemView.findViewById(R.id.anchor_item_layout);
            holder.avatarImage = (ImageView) itemView.findViewById(R.id.anchor_avatar);
            holder.liveLabel = (TextView) itemView.findViewById(R.id.anchor_live_label);
            holder.aliasText = (TextView) itemView.findViewById(R.id.anchor_alias);
            holder.titleText = (TextView) itemView.findViewById(R.id.anchor_title);
            holder.memberNumText = (TextView) itemView.findViewById(R.id.anchor_member_no);
            holder.levelIcon = (ImageView) itemView.findViewById(R.id.anchor_level);
            holder.phoneIcon = (ImageView) itemView.findViewById(R.id.anchor_phone_icon);
            holder.typeIcon = (ImageView) itemView.findViewById(R.id.anchor_type_icon);
            holder.provinceText = (TextView) itemView.findViewById(R.id.anchor_province);
            holder.extraIcon = (ImageView) itemView.findViewById(R.id.anchor_extra);
            // The cast requires anchor_item_layout to sit inside a LinearLayout. Its width and
            // height are forced to the size computed at construction.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rootView.getLayoutParams();
            lp.width = this.itemWidth;
            lp.height = this.itemHeight;
            holder.rootView.setLayoutParams(lp);
            holder.setViewType(getItemViewType(position));
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (AnchorHolder) convertView.getTag();
        }
        holder.aliasText.setText(user.alias);
        holder.memberNumText.setText("" + user.memberNum);
        // A null or empty province falls back to a fixed label, so the field is never left blank.
        if (!TextUtils.isEmpty(user.getProvince())) {
            holder.provinceText.setText(user.getProvince());
        } else {
            holder.provinceText.setText("悠悠星球");
        }
        // Only isLive == 1 shows the live label. The phone icon appears only when the live client
        // string equals the fixed phone value. Type 1 and type 2 each pick their own drawable, and
        // any other type hides the icon.
        if (user.isLive == 1) {
            if (!TextUtils.isEmpty(user.getLiveClient())) {
                if ("手机".equals(user.getLiveClient())) {
                    holder.phoneIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.phoneIcon.setVisibility(View.GONE);
                }
            } else {
                holder.phoneIcon.setVisibility(View.GONE);
            }
            holder.liveLabel.setText("直播");
            // Every visibility path sets both shown and hidden states, so recycled rows
            // never show stale badges.
            holder.liveLabel.setVisibility(View.VISIBLE);
            if (user.type == 1) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.xinggan);
            } else if (user.type == 2) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.jilei);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
            }
        } else {
            holder.liveLabel.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.GONE);
        }
        // The cover is bound through the xUtils image manager, using a URL built from user.cover.
        org.xutils.x.image().bind(holder.avatarImage, CommonUtils.getAvatarUrl(user.cover));
        if (!TextUtils.isEmpty(user.title)) {
            holder.titleText.setText(user.title);
        } else {
            // Writing an empty title stops a recycled cell from showing the previous user's title.
            holder.titleText.setText("");
        }
        // singerMode selects which level feeds the shared level bitmap lookup.
        int lvl = this.singerMode ? user.singerLevel : user.level;
        UiHelper.setScaledBitmap(holder.levelIcon, CommonModel.getInstance().getAnchorLvlBitmap(this.context, lvl));
        return convertView;
    }
}
