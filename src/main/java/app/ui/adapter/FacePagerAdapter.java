/*
 * Splits the emoticon names of a FaceConfig into pages of grids for a ViewPager. setConfig copies
 * the layout values, works out the page size, page count and grid height, and then builds every
 * page view up front. After that, the pager only attaches and detaches these prebuilt views. Each
 * grid gets its own slice of names, and FaceGridAdapter and FaceItemClickListener share that
 * slice, so a tapped position maps to the name that is shown. listener has package visibility so
 * that the click listener can read it.
 */
package app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.face.config.FaceConfig;

import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.fragment.room.face.FaceInputListener;

import java.util.Arrays;

public class FacePagerAdapter extends PagerAdapter {
	private BaseFragment fragment;
    private FaceConfig config;
    FaceInputListener listener;
    /** 行数 **/
    private int rows = 3;
    /** 列数 **/
    private int columns = 7;
    /** 是否需要删除 **/
    private boolean hasDelete = true;
    /** 全部表情名称 **/
    private String[] faces;
    /** 页数 **/
    private int pageCount;
    /** 单页表情数 **/
    private int pageSize;
    /** 表情填充 **/
    private int cellPadding = 13;
    /** 表情间隔 **/
    private int spacing = 15;
    /** 表情大小 **/
    private int iconSize = 30;
    /** 表格高 **/
    private int gridHeight;
    private View[] pageViews;
    
    public FacePagerAdapter(BaseFragment fragment, FaceConfig config, FaceInputListener listener) {
        super();
        this.fragment = fragment;
        this.config = config;
        this.listener = listener;

        setConfig(config);
    }
    
    private void buildPages() {
        pageViews = new View[pageCount];

        for (int i = 0; i < pageCount; i++) {
            // Views are created from the fragment's activity, so the fragment must already have
            // one when the constructor or setConfig runs.
            FrameLayout view = new FrameLayout(fragment.getActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews[i] = view;

            GridView page = new GridView(fragment.getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridHeight);
            params.gravity = Gravity.CENTER_VERTICAL;
            page.setLayoutParams(params);
            page.setGravity(Gravity.CENTER_HORIZONTAL);
            view.addView(page);

            page.setNumColumns(columns);
            page.setVerticalSpacing(CommonUtil.dipToPixels(spacing));

            // Every page takes a full pageSize except a last page that has a remainder. With 50
            // names and pageSize 20: page 0 gets 20, page 1 gets 20, page 2 gets 50 - 40 = 10. An
            // exact multiple gives a full last page.
            int size = faces.length - pageSize * (i + 1) > 0 ? pageSize : faces.length - pageSize * i;
            String[] data;
            if (hasDelete) {
                // The range goes one slot past the page's names, and on the last page it runs past
                // the array, where copyOfRange pads with null. That slot is then replaced by
                // "delete". For example, page 2 copies indexes 40 to 50, giving 11 items with
                // "delete" last.
                data = Arrays.copyOfRange(faces, pageSize * i, pageSize * i + size + 1);
                data[data.length - 1] = "delete";
            } else {
                data = Arrays.copyOfRange(faces, pageSize * i, pageSize * i + size);
            }
            page.setAdapter(new FaceGridAdapter(fragment.getActivity(), data, config));
            page.setOnItemClickListener(new FaceItemClickListener(this, data));
        }
    }
    
    public void setConfig(FaceConfig config) {
        faces = config.getFaceNames();
        rows = config.getRows();
        columns = config.getColumns();
        hasDelete = config.hasDelete();
        iconSize = config.getIconSize();
        spacing = config.getSpacing();

        if (hasDelete) {
            // One cell per page is kept for delete. For example, the common 3×7 grid holds 20
            // emoticons plus the delete cell.
            pageSize = rows * columns - 1;
        } else {
            pageSize = rows * columns;
        }
        // Float division lets the ceiling count a partial last page: 50 / 20 = 2.5 gives 3 pages,
        // and 24 / 8 gives 3.
        pageCount = (int) Math.ceil(faces.length / (float) pageSize);
        // The height covers every row of icons and only the gaps between rows. For the common set
        // that is (30 + 15) * 3 - 15 = 120 dp, converted to pixels.
        gridHeight = CommonUtil.dipToPixels((iconSize + spacing) * rows - spacing);
        buildPages();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are cached in pageViews, so this only detaches the view, and instantiateItem
        // reattaches the same object later.
        container.removeView(pageViews[position]);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews[position]);
        return pageViews[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }
}
