/*
 * Lists private conversations, one row per record, showing the avatar, alias, last message text,
 * its time and an unread badge. Rows are inflated once and reused through a PrivateChatHolder kept
 * in the view's tag. The darkTheme flag is set only at construction and recolours a row only when
 * it is first inflated. That suffices because every row of one adapter gets the same colours.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.PrivateChatRecord;

import java.util.List;

import com.selviren.baselib.utils.ServerClock;
import org.xutils.x;

public class PrivateChatAdapter extends BaseAdapter {
    private List<PrivateChatRecord> records;
    private Context context;
    private boolean darkTheme;

    public PrivateChatAdapter(Context context, List<PrivateChatRecord> records, boolean darkTheme) {
        this.context = context;
        this.records = records;
        this.darkTheme = darkTheme;
    }

    @Override
    public int getCount() {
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
        PrivateChatRecord record = records.get(position);
        PrivateChatHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            holder = new PrivateChatHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.lastMsgView = (TextView) convertView.findViewById(R.id.newmessages);
            holder.timeView = (TextView) convertView.findViewById(R.id.newtime);
            holder.unreadView = (TextView) convertView.findViewById(R.id.newflag);
            // Colours set here stay on the view across reuse, since rebinding never changes them.
            if (darkTheme) {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                holder.lastMsgView.setTextColor(context.getResources().getColor(R.color.message_text_gray));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.message_text_gray));
            }
            convertView.setTag(holder);  //将Holder存储到convertView中
        } else {
            holder = (PrivateChatHolder) convertView.getTag();
        }

        // Every bind overwrites all fields, so a recycled row shows only the current record.
        x.image().bind(holder.avatarView, record.user.getAvatar());
        holder.nameView.setText(record.user.getAlias());
        holder.lastMsgView.setText(record.getLastMsg().getContent());
        // The last message's time is passed to ServerClock.formatHourMinute for display.
        holder.timeView.setText(ServerClock.formatHourMinute(record.getLastMsg().getTime()));
        // The count is shown as text. A count of zero or less hides the badge with INVISIBLE,
        // which keeps its layout space so rows stay aligned.
        holder.unreadView.setText(record.unreadNum + "");
        if (record.unreadNum <= 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
