/*
 * Splits a bag record list into pages of columns * rows cells, each a GridView with its own
 * BagGridAdapter slice and a BagPageClickListener. buildPages must run before the pager asks for
 * getCount or instantiateItem, because pages stays null until then. Click listeners read the
 * package-visible callback field and call highlightItem to mark the chosen cell.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.room.bag.SelectedGiftCallback;
import com.selviren.yoyo.record.server.BagListRecord;

import java.util.List;

public class BagPagerAdapter extends PagerAdapter {

    private Context context;
    private GridView[] pages;
    private List<BagListRecord.BagRecord> records;
    private int rows = 2;
    private int columns = 5;
    private boolean whiteText = false;

    SelectedGiftCallback callback = null;

    public BagPagerAdapter(List<BagListRecord.BagRecord> records,boolean isWhiteText, Context context) {
        this.records = records;
        this.context = context;
        whiteText = isWhiteText;
    }

    public void buildPages(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        int pageSize = columns * rows;
        // Float division rounded up; e.g. 23 records with 5 columns and 2 rows gives 23 / 10 =
        // 2.3, so 3 pages, and an empty list gives 0 pages.
        int totalPages = (int) Math.ceil((float) records.size() / pageSize);
        pages = new GridView[totalPages];

        for (int pageIndex=0; pageIndex< totalPages; pageIndex++) {
            GridView page = new GridView(context);
            page.setNumColumns(columns);
            // A transparent selector hides the default press highlight, so selection shows only
            // through the backgrounds set by highlightItem.
            page.setSelector(new ColorDrawable(0));
            page.setAdapter(new BagGridAdapter(records, pageIndex, pageSize,whiteText,context));

            page.setOnItemClickListener(new BagPageClickListener(this, page, pageIndex));
            pages[pageIndex] = page;
        }
    }

    public void setCallback(SelectedGiftCallback callback) {
        this.callback = callback;
    }

    /**
     * Walks the page's current child views, giving the one whose child index equals position the
     * selected background and clearing every other.
     */
    public void highlightItem(int page, int position) {
        GridView g = pages[page];
        for (int i=0; i<g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (i == position) v.setBackgroundResource(R.drawable.g15_gift_item_selected);
            else v.setBackgroundColor(0);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's GridView doubles as the key returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in pages, so instantiateItem later re-adds the same
        // GridView.
        container.removeView(pages[position]);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView page = pages[position];
        container.addView(page);
        return page;
    }
}
