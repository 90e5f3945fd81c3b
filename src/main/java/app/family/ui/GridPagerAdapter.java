/*
 * Supplies a ViewPager with a fixed number of pages, each a vertical two-column RecyclerView with
 * 10dp side padding and 10dp spacing between items. Pages are built lazily, either by getPage or
 * by instantiateItem, and cached in the pages array, so both paths hand out the same instance for
 * a position. destroyItem only detaches a page from the container and keeps it cached. A later
 * instantiateItem therefore reattaches the same RecyclerView along with whatever adapter was set
 * on it.
 */
package app.family.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.view.DividerItemDecoration;

/**
 * Pager adapter whose pages are two-column grid lists
 */
public class GridPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * One slot per page, where a null slot means that page has not been created yet. The
     * constructor replaces this empty array with one of the requested count, which getCount
     * reports.
     */
    private RecyclerView[] pages = new RecyclerView[0];

    public GridPagerAdapter(Context context, int count) {
        this.context = context;
        pages = new RecyclerView[count];
    }

    private RecyclerView createPage() {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutParams(new ViewPager.LayoutParams());
        rv.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        rv.setPadding(CommonUtil.dpToPx(10.0F), 0, CommonUtil.dpToPx(10.0F), 0);
        rv.addItemDecoration(createDecoration(rv));
        return rv;
    }

    private RecyclerView.ItemDecoration createDecoration(RecyclerView rv) {
        DividerItemDecoration dic = new DividerItemDecoration(context, 2);
        // The decoration gets a fully transparent drawable and a 10dp height, so items are
        // separated by empty space rather than a visible line.
        dic.setDiver(new ColorDrawable(0x00000000));
        dic.setDiverHeight(CommonUtil.dpToPx(10.0F), rv);
        return dic;
    }

    /**
     * Matches by equals against each cached page. With null it instead reports whether any slot is
     * still uncreated. destroyItem uses it so that only views this adapter created are removed.
     */
    private boolean containsPage(Object obj) {
        int count = pages.length;

        if (obj != null) {
            for (int i = 0; i < count; i++) {
                if (obj.equals(pages[i])) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (pages[i] == null) {
                    return true;
                }
            }
        }
        return false;
    }

    private ViewPager.LayoutParams createLayoutParams() {
        return new ViewPager.LayoutParams();
    }

    public RecyclerView getPage(int pos) {
        // Creates and caches the page on its first request, so callers can set its adapter before
        // the pager shows it. A position at or past the count yields null.
        return pos < pages.length ? pages[pos] == null ? (pages[pos] = createPage()) : pages[pos] : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if ((object instanceof RecyclerView) && containsPage(object)) {
            RecyclerView rv = (RecyclerView) object;

            container.removeView(rv);
        }
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj;
        // Positions inside the array reuse or lazily create the cached page and attach it. The
        // page itself is returned as the key object, which isViewFromObject compares by identity.
        // Any other position falls back to the base class.
        if (pages.length > position) {
            if (pages[position] == null) {
                pages[position] = createPage();
            }
            container.addView(pages[position], createLayoutParams());
            obj = pages[position];
        } else {
            obj = super.instantiateItem(container, position);
        }
        return obj;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
