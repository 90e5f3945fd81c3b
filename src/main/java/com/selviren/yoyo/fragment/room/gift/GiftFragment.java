/*
 * Shows the gifts of one category, chosen by the classic argument, as a paged grid with one
 * indicator dot per page. createView inflates the layout and calls buildGiftPages, which makes a
 * fresh adapter from CommonModel's gift config and recreates the dots; onConfigurationChanged
 * repeats this so the grid fits the new orientation. Each new adapter gets the listener held at
 * that moment, so setListener must come first. refreshSelectedGift reads the selection from the
 * parent dialog's record and highlights it on the visible page.
 */
package com.selviren.yoyo.fragment.room.gift;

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
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.SelectedGiftRecord;
import com.selviren.yoyo.record.server.ConfigServerRecord;

import app.ui.adapter.GiftPagerAdapter;

import java.util.List;

/**
 * 礼物分类显示
 */
public class GiftFragment extends BaseFragment<GiftPresenter> {

    private ViewPager viewPager;

    private OnGiftSelectedListener listener;

    private View indicatorContainer;
    private ImageView[] indicators;

    /**
     * Defaults to 1 when arguments are absent or lack the key; buildGiftPages uses it to fetch
     * configs and refreshSelectedGift uses it to compare the selection.
     */
    private int classic = 1;

    private boolean fullScreen = false;

    public void setListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            classic = getArguments().getInt("classic", 1);
            fullScreen = getArguments().getBoolean("fullScreen", false);
        }
    }

    @Override
    protected void initView() {
        // The listener sits on viewPager itself, so it survives the adapter swaps in
        // buildGiftPages.
        viewPager.addOnPageChangeListener(new GiftPageChangeListener(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.uni_fragment_gift, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.giftPager);
        indicatorContainer = view.findViewById(R.id.giftIndicator);
        buildGiftPages();
        return view;
    }

    public void refreshSelectedGift() {
        int curPageIndex = viewPager.getCurrentItem();
        // Requires the parent fragment to be a GiftDialogFragment, whose record holds the current
        // selection.
        SelectedGiftRecord selectedGift = ((GiftDialogFragment)(getParentFragment()))
                .presenter().record().getCurSelectedGift();
        // Example: with a selection of classic 1, page 0, position 3 and classic-1 page 1 showing,
        // -1 is passed and highlights clear; on page 0, position 3 is highlighted.
        if (selectedGift == null || selectedGift.classic != classic
                || selectedGift.pageIndex != curPageIndex) {
            GiftPagerAdapter adapter = (GiftPagerAdapter) viewPager.getAdapter();
            adapter.highlightItem(curPageIndex, -1);
        } else {
            GiftPagerAdapter adapter = (GiftPagerAdapter) viewPager.getAdapter();
            adapter.highlightItem(curPageIndex, selectedGift.position);
        }
    }

    @Override
    public void handleClick(View v, Object data) {

    }

    @Override
    public void onServerData(String callbackId, ServerBinderData data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes rebuild the adapter and the dots, and the first dot is selected
        // again.
        buildGiftPages();
    }

    // Rebuilds the gift pages and the page indicators for the current orientation
    private void buildGiftPages() {
        // Portrait uses a grid of 5 columns and 2 rows per page.
        int column = 5;
        int row = 2;
        if (isLandscape) {
            // In landscape there is one row, and the columns are the width over a fifth of the
            // height in integer division: 1920 / (1080 / 5) = 1920 / 216 = 8.
            column = CommonUtil.getScreenWidth() / (CommonUtil.getScreenHeight() / 5);
            row = 1;
        }
        List<ConfigServerRecord.GiftRecord> configs = CommonModel.getInstance().getGiftConfig(classic);
        GiftPagerAdapter adapter = new GiftPagerAdapter(configs, classic, fullScreen, getActivity());
        adapter.setListener(listener);
        adapter.buildPages(column, row);
        viewPager.setAdapter(adapter);
        ((ViewGroup) indicatorContainer).removeAllViews();
        // The dot count follows the adapter's page count, which changes with the grid size.
        int count = adapter.getCount();
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = CommonUtil.dpToPx(10.0F);
            params.setMargins(margin, margin, margin, margin);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.drawable.selector_indicator);
            image.setSelected(i == 0);
            ((ViewGroup) indicatorContainer).addView(image);
            indicators[i] = image;
        }
    }

    /**
     * Selects only the dot at index; an index outside the array leaves every dot unselected.
     * Package-private for callers in this package.
     */
    void selectIndicator(int index) {
        for (int i = 0; i < indicators.length; i++) {
            ImageView indicator = indicators[i];
            indicator.setSelected(i == index);
        }
    }

}
