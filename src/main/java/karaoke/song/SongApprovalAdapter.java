/*
 * Binds song requests awaiting approval to rows. setSongs copies records into an internal list,
 * and getView fills each recycled row with name, time and controls chosen by status. Status "1"
 * shows the agree/refuse container, whose AgreeClickListener and RefuseClickListener forward to
 * the package-visible listener. Statuses "2" and "3" hide that container and show an agreed or
 * refused label. Any other status changes no visibility or status text, so a recycled row keeps
 * its earlier state.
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

import callback.OperationListener;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.room.SongRecord;

import java.util.ArrayList;
import java.util.List;

public class SongApprovalAdapter extends BaseAdapter {

    private Context          context;
    private List<SongRecord> songs;
    private LayoutInflater   inflater;
    /**
     * Package-private so the row click listeners can read it at click time, so it may be set after
     * rows are bound.
     */
    OperationListener<SongRecord> listener;

    /**
     * Fixed at construction; when true every row gets a transparent background and a white title.
     */
    private boolean darkTheme;

    public SongApprovalAdapter(Context context, boolean darkTheme) {
        this.context = context;
        songs = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        this.darkTheme = darkTheme;
    }

    public SongRecord getSong(int position) {
        return songs.get(position);
    }

    public void setListener(OperationListener<SongRecord> listener) {
        this.listener = listener;
    }

    public void setSongs(List<SongRecord> songs) {
        // A null list is ignored and keeps the current rows. Otherwise the elements are copied, so
        // later edits to the caller's list show only after another setSongs.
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
        // The id is the position, so it names no particular song across setSongs calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_song_approval, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        View tvAgree = convertView.findViewById(R.id.tv_agree);
        View tvRefuse = convertView.findViewById(R.id.tv_refuse);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);

        // Only the dark branch sets colours; otherwise the layout's own colours apply.
        if(darkTheme) {
            convertView.setBackgroundColor(0);
            tvName.setTextColor(0xFFFFFFFF);
        }

        SongRecord song = songs.get(position);
        if(song != null) {
            tvName.setText(song.name);
            // An all-digit time is parsed as a long and formatted as HH:mm; any other text is
            // shown as is, and empty or null shows blank. Digits too long for a long make
            // parseLong throw.
            tvTime.setText(TextUtils.isEmpty(song.time) ? "" : song.time.matches("\\d+") ? CommonUtil.formatTime(Long.parseLong(song.time), "HH:mm") : song.time);
            // Listeners are rebuilt on every bind so a recycled row reports the song it shows now.
            tvAgree.setOnClickListener(new AgreeClickListener(this, song));
            tvRefuse.setOnClickListener(new RefuseClickListener(this, song));
            if("1".equals(song.status)) {
                ((ViewGroup)tvAgree.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)tvStatus.getParent()).setVisibility(View.GONE);

                // Clears an icon that a recycled status "2" row may have left.
                tvStatus.setCompoundDrawables(null, null, null, null);
            }
            else if("2".equals(song.status)) {
                ((ViewGroup)tvAgree.getParent()).setVisibility(View.GONE);
                ((ViewGroup)tvStatus.getParent()).setVisibility(View.VISIBLE);

                tvStatus.setTextColor(Color.parseColor("#FF8800"));
                Drawable d = context.getResources().getDrawable(R.drawable.chip_short_introduction);
                // Sizes the icon to the text height. Integer division truncates the aspect ratio,
                // e.g. a 50x20 drawable gives 50/20 = 2, so 30px text yields a 60x30 icon.
                d.setBounds(0, 0, (int) tvStatus.getTextSize() * (d.getIntrinsicWidth() / d.getIntrinsicHeight()), (int) tvStatus.getTextSize());
                tvStatus.setCompoundDrawables(d, null, null, null);
                tvStatus.setText("已同意");
            }
            else if("3".equals(song.status)) {
                ((ViewGroup)tvAgree.getParent()).setVisibility(View.GONE);
                ((ViewGroup)tvStatus.getParent()).setVisibility(View.VISIBLE);

                tvStatus.setTextColor(Color.rgb(0xff, 0x5c, 0x5c));
                tvStatus.setCompoundDrawables(null, null, null, null);
                tvStatus.setText("已拒绝");
            }
        }
        else {
            // A null entry blanks the texts, hides the status container and disables the buttons
            // without touching the buttons' container visibility.
            tvAgree.setClickable(false);
            tvRefuse.setClickable(false);
            tvName.setText("");
            tvTime.setText("");
            ((ViewGroup)tvStatus.getParent()).setVisibility(View.GONE);
        }

        return convertView;
    }

}
