/*
 * Binds room records to a RecyclerView of fixed-size cards and alternates a left and a right card
 * layout by position parity. The adapter owns its record list: setRecords copies the given list in
 * and refreshes the view. Each bind shows the alias, member count, live state with client and type
 * icons, cover, title and anchor level bitmap. Card size is computed once from the screen width.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter {
    /**
     * Never null, because it is created here and setRecords only clears and refills it.
     */
    private List<UserRecord> records = new ArrayList<>();
    private Context context;

    private int itemWidth;
    private int itemHeight;

    public RoomListAdapter(Context context) {
        this.context = context;
        computeItemSize();
    }

    // Two columns separated by a 6dp gap, cards kept at a 370:277 ratio
    private void computeItemSize() {
        // For example, with a 1080px screen and a 6dp gap of 18px, the width is (1080 - 18) / 2 =
        // 531 and the height is 531 * 277 / 370 = 397 after integer division.
        itemWidth = (CommonUtil.getScreenWidth() - CommonUtil.dipToPixels(6.0F)) / 2;
        itemHeight = (itemWidth * 277) / 370;
    }

    public UserRecord getRecord(int i) {
        // Returns null only for an empty list; otherwise i must be a valid index.
        return records.size() > 0 ? records.get(i) : null;
    }

    public RoomCardViewHolder createHolder(ViewGroup container, int i) {
        View convertView = null;
        // i is the view type from getItemViewType, so 0 (even positions) takes the left layout and
        // 1 takes the right.
        if (i == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.room_list_item_left, container, false);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.room_list_item_right, container, false);
        }
        RoomCardViewHolder holder = new RoomCardViewHolder(this, convertView);
        holder.root = convertView.findViewById(R.id.room_item_root);
        holder.cover = (ImageView) convertView.findViewById(R.id.bg_cover);
        holder.liveLabel = (TextView) convertView.findViewById(R.id.room_live_label);
        holder.aliasView = (TextView) convertView.findViewById(R.id.room_alias);
        holder.titleView = (TextView) convertView.findViewById(R.id.title);
        holder.memberCountView = (TextView) convertView.findViewById(R.id.member_count);
        holder.levelIcon = (ImageView) convertView.findViewById(R.id.level);
        holder.phoneIcon = (ImageView) convertView.findViewById(R.id.room_live_phone_icon);
        holder.liveIcon = (ImageView) convertView.findViewById(R.id.live_icon_view);
        
        // The cast requires room_item_root to sit inside a LinearLayout, and the computed size
        // overrides whatever size the layout declared.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.root.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        holder.root.setLayoutParams(lp);
        return holder;
    }

    /**
     * Returns the live internal list, not a copy; changes made to it show only after
     * notifyDataSetChanged.
     */
    public List<UserRecord> getRecords() {
        return records;
    }

    public void bindHolder(RoomCardViewHolder holder, int postion) {
        UserRecord record = records.get(postion);
        holder.aliasView.setText(record.alias);
        holder.memberCountView.setText(record.memberNum + "人");

        // A live room shows the label, plus the phone icon when its client equals the phone
        // literal. Types 1 and 2 pick the two live icons and other types hide it. Offline rooms
        // hide all three views so that recycled cards are cleared.
        if (record.isLive == 1) {
            if (!TextUtils.isEmpty(record.getLiveClient())) {
                if ("手机".equals(record.getLiveClient())) {
                    holder.phoneIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.phoneIcon.setVisibility(View.GONE);
                }
                holder.liveLabel.setText("直播");
            } else {
                holder.phoneIcon.setVisibility(View.GONE);
            }
            holder.liveLabel.setVisibility(View.VISIBLE);
            if (record.type == 1) {
                holder.liveIcon.setVisibility(View.VISIBLE);
                holder.liveIcon.setImageResource(R.drawable.yc_yincang);
            } else if (record.type == 2) {
                holder.liveIcon.setVisibility(View.VISIBLE);
                holder.liveIcon.setImageResource(R.drawable.yc_suipai);
            } else {
                holder.liveIcon.setVisibility(View.GONE);
            }
        } else {
            holder.liveLabel.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.GONE);
            holder.liveIcon.setVisibility(View.GONE);
        }
        String cover = CommonUtils.getAvatarUrl(record.cover);
        org.xutils.x.image().bind(holder.cover, cover);
        
        // An empty title is set to "" so a recycled card does not keep the previous title.
        if (!TextUtils.isEmpty(record.title)){
            holder.titleView.setText(record.title);
        } else {
            holder.titleView.setText("");
        }
        UiHelper.setScaledBitmap(holder.levelIcon,
                CommonModel.getInstance().getAnchorLvlBitmap(context, record.singerLevel));
    }

    public void setRecords(List<UserRecord> records) {
        // A null list is ignored, and the current records stay.
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give 0 and odd positions give 1; for example, position 3 becomes 1 and
        // gets a right-hand card.
        return position % 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RoomCardViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
