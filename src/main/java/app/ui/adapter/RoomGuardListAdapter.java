/*
 * Lists guard users in a plain ListView, reusing the item_guard_entry row layout that
 * GuardExpandableAdapter also uses. Each row shows an avatar, an alias, a nice id or a fallback, a
 * badge chosen by guard tag, and the days left until expiry by the server clock. Rows are recycled
 * through a RoomGuardViewHolder in the view's tag. The dark-theme colors are applied once, when a
 * row is first inflated.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatSpans;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.room.GuardUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

import java.util.List;

/**
 * 房间守护列表页 适配器（守护页）,复用expendlistview中子视图行
 */
public class RoomGuardListAdapter extends BaseAdapter {
    private Context context = null;
    private List<GuardUserRecord> records;

    /**
     * Taken from the constructor's darkTheme argument and never changed, so colors applied at
     * inflation stay correct for recycled rows.
     */
    private boolean highlighted = false;

    public RoomGuardListAdapter(Context context, List<GuardUserRecord> records, boolean darkTheme) {
        this.context = context;
        this.records = records;
        this.highlighted = darkTheme;
    }

    @Override
    public int getCount() {
        // The list must be non-null because size is called on it.
        return records.size();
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
        RoomGuardViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.item_guard_entry,
                            null);
            holder = new RoomGuardViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.list_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.list_sub_title);
            holder.niceIdText = (TextView) convertView.findViewById(R.id.list_nice_id);
            holder.expireText = (TextView) convertView.findViewById(R.id.expire_time);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.guard_tag);
            // Applied only when the row is created. The flag never changes, so recycled rows
            // already carry these colors.
            if (highlighted) {
                convertView.setBackgroundColor(0);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.green));
                holder.niceIdText.setTextColor(context.getResources().getColor(R.color.font_color_white));
            }
            convertView.setTag(holder);
        } else {
            holder =(RoomGuardViewHolder) convertView.getTag();
        }
        GuardUserRecord record = records.get(position);
        x.image().bind(holder.avatar, record.user.getAvatar());
        holder.nameText.setText(record.user.getAlias());
        String niceId = null;
        // A hidden user shows a dash placeholder. Otherwise the nice id is shown, or the uid when
        // the nice id is null or empty.
        if (record.user.isHide()) {
            holder.niceIdText.setText("-- --");
        } else {
            niceId = record.user.getNiceId();
            if (TextUtils.isEmpty(niceId)) {
                holder.niceIdText.setText(record.user.getUid());
            } else {
                // Integer.parseInt throws NumberFormatException if the nice id is not a decimal
                // within int range.
                holder.niceIdText.setText(CommonUtils.buildCountText(context, Integer.parseInt(niceId), -1));
            }
        }
        // record.tag must be non-null because equals is called on it. CommonModel.GOLD_GUARD_TAG
        // gets the bronze icon, and any other tag gets the silver one.
        if(record.tag.equals(CommonModel.GOLD_GUARD_TAG)){
            holder.tagIcon.setImageResource(R.mipmap.room_bronze_badge_icon);
        }else{
            holder.tagIcon.setImageResource(R.mipmap.room_sliver_badge_icon);
        }

        // Days left are (expireTime − server seconds) / 86400, truncated. For example, 277,200
        // seconds left (3 days 5 hours) gives 3. An empty expireTime leaves days at 0.
        long now = ServerClock.getServerSeconds();
        long days = 0;
        if (!TextUtils.isEmpty(record.expireTime)) {
            days = (Long.parseLong(record.expireTime) - now) / 86400L;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Zero or fewer whole days, meaning under 24 hours left or already past, reads 不足1天.
        if(days <= 0) {
            Spannable exceed = ChatSpans.makeColoredSpan("1天", 0xFFFF8400);
            ssb.append("不足").append(exceed);
        } else {
            Spannable exceed = ChatSpans.makeColoredSpan(days + "天", 0xFFFF8400);
            ssb.append("还剩").append(exceed);
        }

        holder.expireText.setText(ssb);
        return convertView;
    }
}
