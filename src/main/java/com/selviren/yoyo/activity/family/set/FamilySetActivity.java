/*
 * Family index screen with three tabs, all, sign and play, each shown as one page of a three-page
 * ViewPager. TabClickListener and TabPageChangeListener keep tab clicks and page swipes in step,
 * the latter sliding a bottom indicator one third of the screen wide. RefreshListener asks the
 * presenter to load the current tab's page, and the presenter fills each page's RecyclerView and
 * calls finishRefresh on every response. The search click is handled by the presenter, and the
 * return button closes the screen here.
 */
package com.selviren.yoyo.activity.family.set;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

import app.family.ui.GridPagerAdapter;

/**
 * 家族首页Activity代码
 */
public class FamilySetActivity extends BaseActivity<FamilySetPresenter> {
    private TextView tabAll;
    private TextView tabSign;
    private TextView tabPlay;

    /**
     * viewPager and indicator are package-private so the tab and page listeners can drive them.
     */
    ViewPager viewPager;
    View indicator;

    private TextView searchButton;
    private NestRefreshLayout refreshLayout;

    @Override
    protected void initData() {
    }

    @Override
    public void onServerData(String s, ServerBinderData serverBinderData) {
    }

    @Override
    public void handleClick(View v, Object obj) {
        String action = String.valueOf(obj);
        if ("finish".equals(action)) {
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.family_index);
        tabAll = (TextView) findViewById(R.id.family_all);
        tabSign = (TextView) findViewById(R.id.family_sign);
        tabPlay = (TextView) findViewById(R.id.family_play);
        // tabClickListener is a field initializer, so it already exists when initView runs.
        tabAll.setOnClickListener(tabClickListener);
        tabSign.setOnClickListener(tabClickListener);
        tabPlay.setOnClickListener(tabClickListener);

        indicator = findViewById(R.id.family_indicator);
        // Must follow the lookup above, since createIndicatorParams reads the indicator's
        // visibility and current params.
        indicator.setLayoutParams(createIndicatorParams());

        searchButton = (TextView) findViewById(R.id.family_search);
        viewPager = (ViewPager) findViewById(R.id.family_viewpager);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.family_swiper);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // Three pages, matching the three tabs and the presenter's three types.
        viewPager.setAdapter(new GridPagerAdapter(this, 3));

        setupTitleBar();
        initLoadMoreListener();
    }

    @Override
    protected void initListener() {
        bindClickListener(searchButton, "search");
        bindClickListener(findViewById(R.id.base_return), "finish");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the current page's adapter on return, skipping a page or adapter that is null.
        if (getPageView(viewPager.getCurrentItem()) != null
                && getPageView(viewPager.getCurrentItem()).getAdapter() != null) {
            getPageView(viewPager.getCurrentItem()).getAdapter().notifyDataSetChanged();
        }
    }

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Casts the pager adapter to GridPagerAdapter; callers check the returned page for null.
     */
    protected RecyclerView getPageView(int position) {
        return ((GridPagerAdapter) viewPager.getAdapter()).getPage(position);
    }

    private void initLoadMoreListener() {
        refreshLayout.setOnLoadingListener(new RefreshListener(this));
    }

    /**
     * Called by the presenter after each family index response, on success or failure.
     */
    protected void finishRefresh() {
        refreshLayout.l();
    }

    private void setupTitleBar() {
        findViewById(R.id.base_title_center).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.base_title_center)).setText("家族");
        findViewById(R.id.base_return).setVisibility(View.VISIBLE);
        findViewById(R.id.base_root).setBackgroundColor(0xffffffff);
    }

    /**
     * Reuses the indicator's own params when it is visible, so changes apply to them in place, and
     * otherwise builds new ones. Width is a third of the screen, e.g. 1080 px gives 360, and
     * height is density rounded to the nearest pixel, e.g. 2.75 gives (int) 3.25 = 3, about one
     * dp.
     */
    final RelativeLayout.LayoutParams createIndicatorParams() {
        RelativeLayout.LayoutParams params;
        if (indicator.getVisibility() == View.VISIBLE) {
            params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.width = getResources().getDisplayMetrics().widthPixels / 3;
        params.height = (int) (getResources().getDisplayMetrics().density + 0.5f);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

}
