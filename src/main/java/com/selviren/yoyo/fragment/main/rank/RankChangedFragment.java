/*
 * Hosts five rank pages in a ViewPager driven by a fixed TabLayout. createView inflates the
 * layout, and then setupTabs builds the pages and the adapter before linking the tab strip and
 * giving each tab its icon. The first three pages are SingerFragment instances that differ only in
 * the "type" argument. The fourth page is RankFragment and the fifth is RankWeekStarFragment. The
 * other lifecycle and event overrides are empty.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.rank.singer.SingerFragment;
import com.selviren.yoyo.fragment.main.rank.weekstar.RankWeekStarFragment;

import app.ui.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankChangedFragment extends BaseFragment<RankChangedPresenter> {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The order of pages in this list decides which icon each tab gets in setupTabs.
     */
    List<BaseFragment> fragments;


    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_rank_changed, container, false);

        tabLayout = (TabLayout) inflate.findViewById(R.id.rank_change_tab_main);
        viewPager = (ViewPager) inflate.findViewById(R.id.rank_change_viewPager);

        setupTabs();
        return inflate;
    }

    private void setupTabs() {
        // Fixed mode gives all five tabs equal width, with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        initFragments();
        // Tabs are created from the pager's adapter, so this call must come after initFragments.
        // The getTabAt(0..4) calls below need five pages to exist, because getTabAt returns null
        // for an index out of range.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.xh_selector_rank_change_singer);
        tabLayout.getTabAt(1).setIcon(R.drawable.xh_selector_rank_change_income);
        tabLayout.getTabAt(2).setIcon(R.drawable.xh_selector_rank_change_hot);
        tabLayout.getTabAt(3).setIcon(R.drawable.xh_selector_rank_change_vip);
        tabLayout.getTabAt(4).setIcon(R.drawable.xh_selector_rank_change_week);

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        SingerFragment singer = new SingerFragment();
        Bundle singerBundle = new Bundle();
        // The three SingerFragment pages differ only in this "type" string.
        singerBundle.putString("type","singer");
        singer.setArguments(singerBundle);
        fragments.add(singer);

        SingerFragment rich = new SingerFragment();
        Bundle richBundle = new Bundle();
        richBundle.putString("type","regal");
        rich.setArguments(richBundle);
        fragments.add(rich);

        SingerFragment hot = new SingerFragment();
        Bundle hotBundle = new Bundle();
        hotBundle.putString("type","hot");
        hot.setArguments(hotBundle);
        fragments.add(hot);

        RankFragment rankVip = new RankFragment();

        fragments.add(rankVip);

        RankWeekStarFragment rankWeek = new RankWeekStarFragment();
        fragments.add(rankWeek);

        // Keeps up to two pages on each side of the current page alive, instead of the default of
        // one.
        viewPager.setOffscreenPageLimit(2);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void handleClick(View v, Object tag) {

    }

    @Override
    public void onServerData(String action, ServerBinderData data) {

    }
}
