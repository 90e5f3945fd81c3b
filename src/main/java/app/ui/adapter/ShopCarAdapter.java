/*
 * Shows shop mounts in up to four titled groups (regular, VIP, guard, event), each with a nested
 * grid of mounts and three sort labels. setData rebuilds the groups from a ShopCarRecord in that
 * fixed order and skips empty ones. sortKeys keeps the order so list positions map to titles, and
 * groups maps each title to an entry whose key is its current sort tag. expandState holds one flag
 * per group, where -1 means collapsed to at most six mounts with a footer. Sort and footer taps go
 * through SortTagClickListener and SelectClickListener, which receive this adapter and the group
 * index.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.shop.ShopCarRecord;
import com.selviren.yoyo.view.NestedGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopCarAdapter extends BaseAdapter {
    private Context context;
    /**
     * LinkedHashMap keeps the groups in insertion order, the same order as sortKeys.
     */
    private Map<String, ShopCarRecord.Entry> groups;
    /**
     * Index i gives the title of group i; getView and getGroupItems look entries up through it.
     */
    private final List<String> sortKeys = new ArrayList<String>();
    private LayoutInflater inflater;
    /**
     * 各分组展开状态，-1 表示收起
     */
    int[] expandState = null;

    public ShopCarAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        groups = new LinkedHashMap<String, ShopCarRecord.Entry>();
        resetExpandStates();
    }

    /**
     * Runs after every rebuild so the array length matches the group count and every group starts
     * collapsed.
     */
    private void resetExpandStates() {
        expandState = new int[groups.size()];
        for (int i = 0; i < expandState.length; i++) {
            expandState[i] = -1;
        }
    }

    private View.OnClickListener createFoldListener(int index) {
        return new SelectClickListener(this, index);
    }

    private View.OnClickListener createSortListener(int index, ShopCarRecord.SortTag tag) {
        return new SortTagClickListener(this, index, tag);
    }

    /**
     * 通过索引获得分组内容
     */
    public List<ShopCarRecord.CarMount> getGroupItems(int index) {
        // An index outside 0..getCount()-1 throws from sortKeys.get.
        return groups.get(sortKeys.get(index)).getValue();
    }

    /**
     * 设置分组的组内排序类型
     */
    public void setGroupSort(int index, ShopCarRecord.SortTag tag) {
        // Only the entry's tag changes here; getView uses it to pick which sort label is shown
        // selected.
        groups.get(sortKeys.get(index)).setKey(tag);
        notifyDataSetChanged();
    }

    /**
     * 设置所有商品数据
     */
    public void setData(ShopCarRecord record) {
        // A null record leaves the current groups and expansion states untouched.
        if (record != null) {
            groups.clear();
            sortKeys.clear();
            // Each group is queried with the default sort and added only if it has at least one
            // mount, so getCount ranges from 0 to 4.
            List<ShopCarRecord.CarMount> entry1 = record.getMountList(ShopCarRecord.SortTag.def).getValue();
            if (entry1.size() > 0) {
                groups.put("普通座驾", record.getMountList(ShopCarRecord.SortTag.def));
                sortKeys.add("普通座驾");
            }

            List<ShopCarRecord.CarMount> entry2 = record.getVipMount(ShopCarRecord.SortTag.def).getValue();
            if (entry2.size() > 0) {
                groups.put("VIP座驾", record.getVipMount(ShopCarRecord.SortTag.def));
                sortKeys.add("VIP座驾");
            }

            List<ShopCarRecord.CarMount> entry3 = record.getGuardMount(ShopCarRecord.SortTag.def).getValue();
            if (entry3.size() > 0) {
                groups.put("守护座驾", record.getGuardMount(ShopCarRecord.SortTag.def));
                sortKeys.add("守护座驾");
            }

            List<ShopCarRecord.CarMount> entry4 = record.getProp(ShopCarRecord.SortTag.def).getValue();
            if (entry4.size() > 0) {
                groups.put("活动座驾", record.getProp(ShopCarRecord.SortTag.def));
                sortKeys.add("活动座驾");
            }

            // Expansion states reset to collapsed because an index may now refer to a different
            // group.
            resetExpandStates();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int index) {
        return getGroupItems(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.shopchoice_listview_item, null);
        }

        ShopCarRecord.Entry entry = groups.get(sortKeys.get(index));

        TextView title = (TextView) view.findViewById(R.id.group_section);
        TextView low2HighText = (TextView) view.findViewById(R.id.price_low2high);
        TextView high2LowText = (TextView) view.findViewById(R.id.price_high2low);
        TextView defaultText = (TextView) view.findViewById(R.id.time_low2high);
        NestedGridView grid = (NestedGridView) view.findViewById(R.id.choice_mount_gird);
        TextView footer = (TextView) view.findViewById(R.id.group_footer);

        // A collapsed group with more than six mounts shows the first six plus the footer; for
        // example, nine mounts show six until expanded. A group of six or fewer is always shown in
        // full.
        if (entry != null && entry.getValue().size() > 6
                && expandState[index] == -1) {
            footer.setVisibility(View.VISIBLE);
            grid.setAdapter(new MountShopAdapter(context, sortKeys.get(index), entry.getValue().subList(0, 6), inflater));
        } else {
            footer.setVisibility(View.GONE);
            grid.setAdapter(new MountShopAdapter(context, sortKeys.get(index), entry.getValue(), inflater));
        }

        // The nested grid's height is set on every bind from the number of rows it currently
        // needs.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        // Rows = items / columns, rounded up. For example, 4 mounts in 3 columns give 2 rows at
        // 128dp each, 256dp in total.
        int num = (grid.getAdapter().getCount() + grid.getNumColumns() - 1) / grid.getNumColumns();

        int itemHeight = CommonUtil.dpToPx(num * 128);
        int divideHeight = CommonUtil.dpToPx((num - 1) * 0);
        layoutParams.height = itemHeight + divideHeight;
        grid.setLayoutParams(layoutParams);

        title.setText(sortKeys.get(index));

        // Exactly one of the three labels is shown selected, matching the entry's tag; any tag
        // other than h2l or l2h selects the default label.
        if (entry.getKey() == ShopCarRecord.SortTag.h2l) {
            defaultText.setSelected(false);
            low2HighText.setSelected(false);
            high2LowText.setSelected(true);
        } else if (entry.getKey() == ShopCarRecord.SortTag.l2h) {
            defaultText.setSelected(false);
            low2HighText.setSelected(true);
            high2LowText.setSelected(false);
        } else {
            defaultText.setSelected(true);
            low2HighText.setSelected(false);
            high2LowText.setSelected(false);
        }

        // Listeners are recreated on every bind so a recycled row acts on its current group index.
        defaultText.setOnClickListener(createSortListener(index, ShopCarRecord.SortTag.def));
        high2LowText.setOnClickListener(createSortListener(index, ShopCarRecord.SortTag.h2l));
        low2HighText.setOnClickListener(createSortListener(index, ShopCarRecord.SortTag.l2h));

        footer.setOnClickListener(createFoldListener(index));

        return view;
    }
}
