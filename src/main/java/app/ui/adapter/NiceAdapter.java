/*
 * Lists the user's special ids, with a radio button marking the one in use. Each row shows the id,
 * its expiry or a permanent-validity note, and a checked radio when the status is "使用中" (in use).
 * refresh swaps in a new list, notifies the view and shows the placeholder when that list is
 * empty. PropPagerAdapter edits item statuses in place and notifies this adapter after a
 * selection.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.UserPropServerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NiceAdapter extends BaseAdapter {
    private SimpleDateFormat dateFormat = null;
    private Context context;
    private List<UserPropServerRecord.NiceRecord> nices;

    public NiceAdapter(Context context, List<UserPropServerRecord.NiceRecord> nices) {
        this.context = context;
        this.nices = nices;
    }

    public String formatExpireTime(long timestamp) {
        Date date = new Date(timestamp * 1000);
        // A new formatter is made per call; the timestamp is in seconds and is multiplied by 1000
        // before formatting.
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return dateFormat.format(date);
    }

    public void refresh(List<UserPropServerRecord.NiceRecord> nices, View placeholder) {
        this.nices = nices;
        notifyDataSetChanged();

        // The placeholder is hidden first, then shown only when the new list is empty.
        placeholder.setVisibility(View.GONE);
        if( nices.size() <= 0 ){
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return nices.isEmpty() ? 0 : nices.size();
    }

    @Override
    public Object getItem(int position) {
        return nices == null ? null : nices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is fetched before view setup because both branches end up filling the row
        // from it.
        UserPropServerRecord.NiceRecord nice = nices.get(position);
        RadioTabHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_radio, null);
            holder = new RadioTabHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.order_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.order_text);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
            convertView.setTag(holder);
        } else {
            holder = (RadioTabHolder) convertView.getTag();
        }

        // The radio follows only the status string and is set both ways, so a recycled row never
        // keeps an old check.
        if (nice.status.equals("使用中")) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // Concatenating with an empty string turns the id into text.
        holder.titleView.setText(nice.niceId + "");
        // A null expiry shows "永久有效" (permanently valid); otherwise the value is parsed with
        // Long.valueOf and read as seconds.
        if (nice.expireTime == null) {
            holder.subtitleView.setText("永久有效");
        } else {
            holder.subtitleView.setText(formatExpireTime(Long.valueOf(nice.expireTime)));
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

}
