/*
 * Lists week-star ranking entries from its own ArrayList. setRecords copies the given list and
 * notifies the view, and null is ignored. getView reuses rows via WeekStarHolder, colours them by
 * the compact flag, and fills the avatar, name and rank. The summary reads as a lead over second
 * place for rank 1 and as the gap to first place otherwise.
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
import com.selviren.yoyo.record.server.WeekStarRecord;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class WeekStarAdapter extends BaseAdapter {
    private Context context;

    private List<WeekStarRecord> records;

    private boolean compact;

    public WeekStarAdapter(Context context, boolean isCompact) {
        this.context = context;
        this.compact = isCompact;
        // Starts empty, so getCount is 0 until setRecords is called.
        records = new ArrayList<WeekStarRecord>();
    }

    public void setRecords(List<WeekStarRecord> records) {
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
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
        WeekStarHolder holder;
        if (convertView != null) {
            holder = (WeekStarHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.week_star_item, parent, false);
            holder = new WeekStarHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.rank = (TextView) convertView.findViewById(R.id.rank);

            convertView.setTag(holder);
        }

        // Compact mode colours the name; otherwise the whole row background takes that colour.
        if(compact) {
            holder.name.setTextColor(context.getResources().getColor(R.color.g6_font_gift_record_friend));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.g6_font_gift_record_friend));
        }

        x.image().bind(holder.avatar, records.get(position).getIcon());
        holder.name.setText(records.get(position).getName());
        // The rank is wrapped as 第…名, e.g. rank 3 becomes 第3名.
        holder.rank.setText("第" + records.get(position).getRank() + "名");

        // getDiff is read as the lead for rank 1 and as the shortfall otherwise; e.g. rank 1, num
        // 50, diff 8 reads as 50 received, 8 ahead of second.
        if (records.get(position).getRank() == 1)
            holder.summary.setText("共收到" + records.get(position).getNum() + "个，领先第二名" + records.get(position).getDiff() + "个");
        else {
            holder.summary.setText("共收到" + records.get(position).getNum() + "个，距离第一名还差" + records.get(position).getDiff() + "个");
        }

        return convertView;
    }
}
