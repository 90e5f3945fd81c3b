/*
 * Shows the user's bag items as a paged grid with one dot indicator per page, or an empty view
 * when there are none. buildBagPages reads the list from the presenter's record, builds a
 * BagPagerAdapter for it and rebuilds the dots. It runs when the view is created, when the bag
 * list reply arrives, and on each configuration change. The page listener from initView moves the
 * selected dot as the user swipes. The gift callback must be set before a build, because it is
 * handed to each new adapter.
 */
package com.selviren.yoyo.fragment.room.bag;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.dialogFrag.room.gift.GiftDialogFragment;
import com.selviren.yoyo.record.server.BagListRecord;

import app.ui.adapter.BagPagerAdapter;

import java.util.List;

public class BagFragment  extends BaseFragment<BagPresenter> {

    private ViewPager viewPager;
    private View dotContainer;
    private LinearLayout emptyView;
    private ImageView[] dots;
    private SelectedGiftCallback callback;
    /**
     * Read from the "fullScreen" argument in initData and passed on to the adapter.
     */
    private boolean fullScreen = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.frag_bag, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        dotContainer = view.findViewById(R.id.dot_container);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyView);

        buildBagPages();

        return view;
    }

    @Override
    public void handleClick(View actionView, Object data) {
    }

    public void setCallback(SelectedGiftCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onServerData(String method, ServerBinderData sData) {

    }

    @Override
    protected void initData() {
        if(getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", false);
        }
    }

    @Override
    protected void initView() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                onBagPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Grid size depends on orientation. Landscape uses one row, with as many columns as fit when
     * each cell is a fifth of the screen height; a 1920 by 1080 screen gives 1920 / 216 = 8
     * columns. Portrait uses 5 columns in 2 rows.
     */
    protected void buildBagPages() {
        final int rows, columns;
        if(isLandscape) {
            columns = CommonUtil.getScreenWidth() / (CommonUtil.getScreenHeight() / 5);
            rows = 1;
        } else {
            columns = 5;
            rows = 2;
        }

        final List<BagListRecord.BagRecord> list = getPresenter().record().getBagRecordList();
        // An empty or unset list shows the empty view, and a later rebuild with items hides it
        // again.
        if(list != null && list.size() != 0) {
            emptyView.setVisibility(View.GONE);

            final BagPagerAdapter adapter = new BagPagerAdapter(list, fullScreen, getActivity());
            adapter.setCallback(callback);
            adapter.buildPages(columns, rows);
            viewPager.setAdapter(adapter);

            final ViewGroup dotContainer = (ViewGroup) this.dotContainer;
            // Old dots are cleared first so a rebuild after rotation or a new reply does not add a
            // second set.
            dotContainer.removeAllViews();
            // One dot per adapter page, with the first one selected to match page 0.
            final int count = adapter.getCount();
            dots = new ImageView[count];
            for(int i = 0; i < count; i ++) {
                final ImageView dot = new ImageView(getActivity());
                final ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final int padding = CommonUtil.dipToPixels(10);
                ((LinearLayout.LayoutParams) lp).setMargins(padding, padding, padding, padding);
                dot.setLayoutParams(lp);
                dot.setScaleType(ImageView.ScaleType.CENTER);
                dot.setImageResource(R.drawable.xiaoi_bg);
                dot.setSelected(i == 0);

                dotContainer.addView(dot);
                dots[i] = dot;
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parent fragment must be a GiftDialogFragment, because the cast throws otherwise.
     */
    public void onBagPageSelected() {
        viewPager.getCurrentItem();
        if (((GiftDialogFragment) getParentFragment()).presenter().record().getCurSelectedBagRecord() != null) {
        }
    }

    /**
     * Marks only the dot at nowSelected as selected, using the dots array from the latest build.
     */
    private void selectDot(int nowSelected) {
        for(int i = 0; i < dots.length; i++) {
            dots[i].setSelected(i == nowSelected);
        }
    }

    /**
     * Rebuilding lets the column and row counts follow the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        buildBagPages();
    }

}
