/*
 * Backs a titled ViewPager whose pages are two-column ScrollableGridViews, one per title, all
 * built eagerly in the constructor and kept for the adapter's whole life. Pages are attached and
 * detached without being recreated. Data arrives later through setGridUsers into each grid's
 * AnchorListAdapter, and setScrollContainer tells a ScrollableLayout which grid currently scrolls.
 */
package app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.fragment.main.home.HomeFragment;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.view.ScrollableLayout.ScrollableGridView;
import com.selviren.yoyo.view.ScrollableLayout.ScrollableHelper;
import com.selviren.yoyo.view.ScrollableLayout.ScrollableLayout;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {

    /**
     * Package-visible so that GridItemClickListener can reach the fragment and its activity.
     */
    HomeFragment homeFragment;
    private int pageCount = 0;
    private GridView[] grids;
    private List<String> titles;

    public GridPagerAdapter(HomeFragment homeFragment, List<String> titles) {
        this.homeFragment = homeFragment;
        this.titles = titles;
        // Null titles leave pageCount at 0, which gives an empty grids array and no pages.
        if (titles != null) {
            pageCount =  titles.size();
        }

        grids = new GridView[pageCount];
        buildGrids();
    }

    private void buildGrids() {
        for (int i = 0; i < pageCount; i++) {
            ScrollableGridView gridView = new ScrollableGridView(homeFragment.getContext());
            gridView.setPadding(0, CommonUtil.dipToPixels(10.0F), 0, 0);
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(0);
            // Each grid starts with an AnchorListAdapter over a null list, and setGridUsers fills
            // it later.
            gridView.setAdapter(new AnchorListAdapter(homeFragment.getActivity(), null, true));
            gridView.setOnItemClickListener(new GridItemClickListener(this, gridView));
            grids[i] = gridView;
        }
    }

    public GridView getGrid(int index) {
        return grids[index];
    }
    
    /**
     * The index must be below pageCount. The grid's adapter is cast to AnchorListAdapter, the type
     * that buildGrids installs.
     */
    public void setGridUsers(int index, List<UserRecord> users) {
        if (grids[index] != null) {
            ((AnchorListAdapter)grids[index].getAdapter()).setUsers(users);
        }
    }
    
    /**
     * The instanceof check lets the cast below go through, and a null layout is skipped.
     */
    public void setScrollContainer(ScrollableLayout scrollableLayout, int index) {
        if (scrollableLayout != null && 
                grids[index] instanceof ScrollableHelper.ScrollableContainer){
            scrollableLayout.getHelper().setCurrentScrollableContainer(
                    (ScrollableHelper.ScrollableContainer)getGrid(index));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(grids[position]);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = grids[position];
        container.addView(grid);
        return grid;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
