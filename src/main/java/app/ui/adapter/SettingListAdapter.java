/*
 * Builds the settings list from SettingListRecord items. The row whose name equals the clear-cache
 * label uses its own layout and shows the current size of the app cache directory, read from disk
 * each time the row is bound. Every other row shows the item name and its content text. Nothing is
 * recycled: each getView inflates a fresh row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.FileUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.setting.SettingListRecord;
import com.selviren.yoyo.utils.AppPaths;

import java.io.File;
import java.util.List;

public class SettingListAdapter extends BaseAdapter {
    private List<SettingListRecord> items;
    private Context context;

    public SettingListAdapter(List<SettingListRecord> items, Context context) {
        this.items = items;
        this.context = context;
    }

    private String getCacheSizeText() {
        // Measures AppPaths.CACHE_DIR on the calling thread, which is the UI thread when getView
        // calls it.
        return FileUtil.formatSize(new File(AppPaths.CACHE_DIR));
    }

    public SettingListRecord getRecordAt(int index) {
        // When no list was given, returns an empty record instead of indexing.
        return items == null ? new SettingListRecord() : items.get(index);
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecordAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        SettingListRecord record = items.get(index);
        View view;
        // The row is chosen by its displayed name, so it is found only while the name matches this
        // literal exactly.
        if ("清理缓存".equals(record.getItemName())) {
            view = LayoutInflater.from(context).inflate(R.layout.setting_item3, null);

            TextView label = (TextView) view.findViewById(R.id.tv_setting_clear_cache);
            TextView valueText = (TextView) view.findViewById(R.id.tv_setting_cache_file_size);

            label.setText(CommonUtil.nullToEmpty(record.getItemName()));
            valueText.setText(getCacheSizeText());
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.setting_item, null);
            TextView label = (TextView) view.findViewById(R.id.tv_setting_layout_text_view);
            TextView valueText = (TextView) view.findViewById(R.id.tv_setting_version);

            label.setText(record.getItemName());
            valueText.setText(record.getItemContent());

        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
