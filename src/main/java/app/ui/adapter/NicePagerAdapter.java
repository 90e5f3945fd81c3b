/*
 * Splits a NiceRecord list into pages of twelve and builds one three-column GridView per page up
 * front. Each grid gets a ShopNiceGridAdapter over the shared list with its own page index, plus a
 * NiceItemClickListener2. instantiateItem and destroyItem only attach and detach these prebuilt
 * grids, so page views persist across swipes.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.ShopNiceServerRecord.NiceRecord;

import java.util.List;

public class NicePagerAdapter extends PagerAdapter {
    Context context;
    private GridView[] gridViews;
    private int pageCount;
    /**
     * Records per page. ShopNiceGridAdapter receives the same value to compute its offsets and
     * last-page count.
     */
    private int pageSize = 12;
    private List<NiceRecord> records;

    public NicePagerAdapter(Context context2, List<NiceRecord> records2, int layoutResId) {
        this.context = context2;
        this.records = records2;
        // Rounds up, so a partial last page still gets a grid. For example, 25 records give
        // ceil(2.08) = 3 pages, 24 records give 2, and 0 records give no pages.
        this.pageCount = (int) Math.ceil((double) (((float) this.records.size()) / ((float) this.pageSize)));
        initPages(layoutResId);
    }

    private void initPages(int layoutResId) {
        this.gridViews = new GridView[this.pageCount];
        for (int i = 0; i < this.pageCount; i++) {
            GridView gridView = new GridView(this.context);
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(CommonUtil.dpToPx(5.0f));
            gridView.setVerticalSpacing(CommonUtil.dpToPx(5.0f));
            gridView.setDrawSelectorOnTop(true);
            gridView.setSelector(this.context.getResources().getDrawable(R.drawable.shop_good_info_share_cycle));
            // Every page shares the same list and differs only by page index i.
            gridView.setAdapter(new ShopNiceGridAdapter(this.context, this.records, i, this.pageSize, layoutResId));
            gridView.setOnItemClickListener(new NiceItemClickListener2(this, gridView));
            this.gridViews[i] = gridView;
        }
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the grid without discarding it, so instantiateItem can add the same instance
        // back later.
        container.removeView(this.gridViews[position]);
    }

    public int getCount() {
        return this.pageCount;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = this.gridViews[position];
        container.addView(gridView);
        return gridView;
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object returned by instantiateItem is the GridView itself, so an identity check
        // is enough.
        return arg0 == arg1;
    }
}
