/*
 * Feeds a ListView with ad entries: each row shows a title, a start–stop time range built from
 * epoch seconds, and an image loaded through xUtils. Rows are recycled through a ListItemHolder
 * kept in the row view's tag. One ImageOptions built in the constructor is reused for every image
 * bind. Whether the entry's stop time has been reached on the server clock decides two things:
 * which load callback is passed and whether the arrow icon shows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.AppStartServerRecord;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdListAdapter extends BaseAdapter {
    private Context context;
    private List<AppStartServerRecord.AdRecord.IndexBean> items;

    private ImageOptions imageOptions;

    public AdListAdapter(Context context, List<AppStartServerRecord.AdRecord.IndexBean> items) {
        this.context = context;
        this.items = items;

        // Built once per adapter. The same placeholder drawable shows while the image loads and if
        // it fails. FIT_XY stretches the image to the view's bounds.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.app_placeholder)
                .setFailureDrawableId(R.mipmap.app_placeholder)
                .build();
    }

    /**
     * Seconds are multiplied by 1000 for Date and formatted in the device's default time zone. For
     * example, 86400 becomes 86,400,000 ms, one day after the epoch. A new formatter is created on
     * every call.
     */
    public String formatTime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH:mm");
        Date date = new Date(seconds * 1000);
        return format.format(date);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;
        if (convertView != null) {
            // A recycled row already carries its holder in its tag, so the findViewById lookups
            // are done only when a row is first inflated.
            holder = (ListItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ad_entry, parent, false);
            holder = new ListItemHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.ad_list_icon);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.list_arrow);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.ad_list_sub_title);
            holder.titleText = (TextView) convertView.findViewById(R.id.list_title);
            holder.divider = convertView.findViewById(R.id.item_divider);
            convertView.setTag(holder);
        }

        // Only the first row shows the divider. The else branch is needed because a recycled view
        // may previously have been row 0 and would still show it.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        holder.titleText.setText(items.get(position).getTitle());
        // The icon's tag is set to this entry's image path just before the comparison below, so
        // that check passes whenever the path is non-null.
        holder.icon.setTag(items.get(position).getImg());

        final long start = items.get(position).getStartTime();
        final long stop = items.get(position).getStopTime();

        holder.subtitleText.setText(formatTime(start) + "—" + formatTime(stop));

        if(items.get(position).getImg() != null && items.get(position).getImg().equals(""+holder.icon.getTag())) {
            // Entries whose stop time is at or before the current server seconds are bound with
            // GrayscaleCallback; all others get GrayscaleCallback2.
            if(ServerClock.getServerSeconds() >= stop) {
                x.image().bind(holder.icon, items.get(position).getImg(), imageOptions, new GrayscaleCallback(this));
            } else {
                x.image().bind(holder.icon, items.get(position).getImg(), imageOptions, new GrayscaleCallback2(this));
            }
        }

        // This is the same expiry test as above. GONE is set explicitly so a recycled row that
        // showed the arrow does not keep it.
        if(ServerClock.getServerSeconds() >= stop) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}
