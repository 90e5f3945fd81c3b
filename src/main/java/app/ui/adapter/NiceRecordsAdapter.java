/*
 * Lists shop categories. Each row is a named block with its own horizontal pager of number grids
 * and a dot indicator. getView builds a NicePagerAdapter over the category's records, creates one
 * dot per page with the first one selected, and attaches a DotsPageChangeListener that moves the
 * highlight as the pager changes. setRecords replaces the list and redraws.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.shop.ShopNiceRecords;

import java.util.List;

public class NiceRecordsAdapter extends BaseAdapter {
    private Context context;
    private List<ShopNiceRecords> records;

    public NiceRecordsAdapter(Context context2, List<ShopNiceRecords> records2) {
        this.context = context2;
        this.records = records2;
    }

    public void setRecords(List<ShopNiceRecords> records2) {
        this.records = records2;
        notifyDataSetChanged();
    }

    public int getCount() {
        // Dereferences the list, so a non-null list must be supplied.
        return this.records.size();
    }

    public Object getItem(int position) {
        return this.records.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShopNiceRecords records2 = this.records.get(position);
        // convertView is ignored, so each bind starts with an empty index container. The loop
        // below only ever adds dots.
        View pageview = LayoutInflater.from(this.context).inflate(R.layout.shop_nice_pageview, null);
        ((TextView) pageview.findViewById(R.id.shop_nice_pageview_name)).setText(records2.name);
        ViewGroup pageIndexView = (ViewGroup) pageview.findViewById(R.id.shop_nice_pageview_index);
        ViewPager pager = (ViewPager) pageview.findViewById(R.id.shop_nice_pageview_pager);
        pager.setAdapter(new NicePagerAdapter(this.context, records2.records, records2.resoureId));
        // One dot per pager page. For example, a category with 25 records gets 3 dots.
        int count = pager.getAdapter().getCount();
        ImageView[] dots = new ImageView[count];
        for (int index = 0; index < count; index++) {
            ImageView dot = new ImageView(this.context);
            int marignLR = CommonUtil.dipToPixels(5.0f);
            // Wraps content with a 5dp horizontal margin on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(marignLR, 0, marignLR, 0);
            dot.setLayoutParams(lp);
            // The first dot starts selected to match the pager's initial page 0, because no
            // onPageSelected call arrives for that first page.
            if (index == 0) {
                dot.setImageResource(R.drawable.dot_selected);
            } else {
                dot.setImageResource(R.drawable.dot_default);
            }
            pageIndexView.addView(dot);
            dots[index] = dot;
        }
        pager.addOnPageChangeListener(new DotsPageChangeListener(this, dots));
        return pageview;
    }
}
