/*
 * Read-only list of past song requests. setSongs copies records in, and getView binds name, an
 * optional singer line, time and a coloured status label. Status "1" shows 未处理, "2" shows 已同意 with
 * an icon, and "3" shows 已拒绝. There are no click handlers.
 */
package karaoke.song;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.room.SongRecord;

import java.util.ArrayList;
import java.util.List;

public class SongHistoryAdapter extends BaseAdapter {

    private Context       context;
    private List<SongRecord> songs;
    private LayoutInflater   inflater;

    private boolean darkTheme;

    public SongHistoryAdapter(Context context, boolean darkTheme) {
        this.context = context;
        songs = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        this.darkTheme = darkTheme;
    }

    public SongRecord getSong(int position) {
        return songs.get(position);
    }

    /**
     * A null list is ignored; otherwise the elements are copied and the view is refreshed.
     */
    public void setSongs(List<SongRecord> songs) {
        if(songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return getSong(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a song across setSongs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_song_history, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_history_name);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_history_singer);
        TextView tvAction = (TextView) convertView.findViewById(R.id.tv_history_status);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_history_time);

        // Only the dark branch sets colours; otherwise the layout's own colours apply.
        if(darkTheme) {
            convertView.setBackgroundColor(0);
            tvName.setTextColor(0xFFFFFFFF);
        }

        // A null entry binds nothing, so a recycled row keeps the previous song's texts.
        SongRecord song = songs.get(position);
        if(song != null) {
            tvName.setText(TextUtils.isEmpty(song.name) ? "" : song.name);
            // An empty or null singer removes that line from layout instead of showing a blank.
            if(TextUtils.isEmpty(song.singer)) {
                tvDesc.setVisibility(View.GONE);
            }
            else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(song.singer);
            }
            // An all-digit time is parsed as a long and formatted with spaced "HH : mm"; other
            // text is shown unchanged. Digits too long for a long make parseLong throw.
            tvTime.setText(TextUtils.isEmpty(song.time) ? "" : song.time.matches("\\d+") ? CommonUtil.formatTime(Long.parseLong(song.time), "HH : mm") : song.time);
            if("1".equals(song.status)) {
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setTextColor(Color.parseColor("#FF8800"));
                // Clears an icon left by a recycled status "2" row.
                tvAction.setCompoundDrawables(null, null, null, null);
                tvAction.setText("未处理");
            }
            else if("2".equals(song.status)) {
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setTextColor(Color.parseColor("#FF8800"));
                Drawable d = context.getResources().getDrawable(R.drawable.chip_short_introduction);
                // Icon height equals the text size, and width multiplies it by the truncated
                // integer ratio, e.g. a 50x20 drawable with 30px text gives 60x30.
                d.setBounds(0, 0, (int) tvAction.getTextSize() * (d.getIntrinsicWidth() / d.getIntrinsicHeight()), (int) tvAction.getTextSize());
                tvAction.setCompoundDrawables(d, null, null, null);
                tvAction.setText("已同意");
            }
            else if("3".equals(song.status)) {
                // A status other than "1", "2" or "3" skips every branch and leaves the label as a
                // recycled row had it.
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setTextColor(Color.rgb(0xff, 0x5c, 0x5c));
                tvAction.setCompoundDrawables(null, null, null, null);
                tvAction.setText("已拒绝");
            }
        }

        return convertView;
    }

}
