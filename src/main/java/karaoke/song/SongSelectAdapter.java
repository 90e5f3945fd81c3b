/*
 * List for choosing songs. Each row shows a name and one action button whose caption and reported
 * action follow deleteMode, fixed at construction. Clicks go through SongSelectClickListener,
 * which reads this adapter's package-visible listener and deleteMode when tapped.
 */
package karaoke.song;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import callback.OperationListener;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.room.SongRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 点歌adapter
 */
public class SongSelectAdapter extends BaseAdapter {

    private Context          context;
    private List<SongRecord> songs;
    private LayoutInflater   inflater;
    /**
     * Package-private for SongSelectClickListener; null makes taps do nothing.
     */
    OperationListener<SongRecord> listener;

    /**
     * True labels the button 删除 and reports "del"; false labels it 点歌 and reports "add".
     */
    boolean deleteMode;

    private boolean darkTheme;

    public SongSelectAdapter(Context context, boolean deleteMode, boolean darkTheme) {
        this.context = context;
        songs = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        this.darkTheme = darkTheme;
        this.deleteMode = deleteMode;
    }

    public SongRecord getSong(int position) {
        return songs.get(position);
    }

    public void setListener(OperationListener<SongRecord> listener) {
        this.listener = listener;
    }

    public void setSongs(List<SongRecord> songs) {
        // A null list is ignored; otherwise the elements are copied and the list redraws.
        if (songs != null) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_song_select, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_select_name);
        convertView.findViewById(R.id.cb_select);
        TextView tvAction = (TextView) convertView.findViewById(R.id.tv_action);

        if (darkTheme) {
            convertView.setBackgroundColor(0);
            tvName.setTextColor(0xFFFFFFFF);
        }

        SongRecord song = songs.get(position);
        if (song != null) {
            tvName.setText(song.name);
            tvAction.setVisibility(View.VISIBLE);
            if (deleteMode) {
                tvAction.setText("删除");
            } else {
                tvAction.setText("点歌");
            }
            // A new listener is attached on every bind so a recycled row reports its current song.
            tvAction.setOnClickListener(new SongSelectClickListener(this, song));
        } else {
            // A null entry hides the action button, leaving the name text from any earlier bind.
            tvAction.setVisibility(View.GONE);
        }

        return convertView;
    }
}
