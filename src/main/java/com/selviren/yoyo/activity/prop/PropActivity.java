/*
 * Shows the user's props in a four-page ViewPager with a tab strip above it, and keeps the two in
 * step both ways: tapping a tab moves the pager, and swiping the pager recolors the tabs. Clicks
 * reach handleClick through the tag strings bound in initListener; the tab_ tags are handled there
 * and "back" is left to PropActPresenter. Server replies arrive in onServerData, where the prop
 * list is bound into the PropPagerAdapter and the nice-number and mount replies only ask the
 * adapter to refresh. initView must run before initListener, because the listener setup uses the
 * views that initView finds.
 */
package com.selviren.yoyo.activity.prop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import app.ui.adapter.PropPagerAdapter;

/**
 *  道具界面
 */
public class PropActivity extends BaseActivity<PropActPresenter> {

    private ImageView backButton;
    private TextView titleView, meLabel, niceTab, carTab, vipTab, propTab;
    private View niceIndicator, carIndicator, vipIndicator, propIndicator;

    private ViewPager viewPager;
    private LinearLayout contentLayout;

    // 适配器
    private PropPagerAdapter adapter;

    /**
     * Index of the highlighted tab and of the pager page, 0 to 3 in the order of tabTags; it
     * starts on the first tab.
     */
    public int currentTab = 0;

    /**
     * Click tags for the four tabs. Each array index equals its pager page index, and each tag
     * starts with "tab_" so handleClick can tell it apart from "back".
     */
    String[] tabTags = new String[]{"tab_nice", "tab_car", "tab_vip", "tab_prop"};

    /**
     * Maps a click tag to its tab method; an unknown tag does nothing.
     */
    private void selectTab(String tabTag) {
        if (tabTag.equals(tabTags[0])) {
            selectNiceTab();
        } else if (tabTag.equals(tabTags[1])) {
            selectCarTab();
        } else if (tabTag.equals(tabTags[2])) {
            selectVipTab();
        } else if (tabTag.equals(tabTags[3])) {
            selectPropTab();
        }
    }

    private void setupTitle() {
        backButton.setVisibility(View.VISIBLE);
        meLabel.setText("我");
        meLabel.setVisibility(View.VISIBLE);
        titleView.setText("道具");
    }

    /**
     * Stores the index, colors the VIP tab's text and indicator with a6 and the other three tabs
     * with a3, then jumps the pager to page 2 without animation.
     */
    private void selectVipTab() {
        currentTab = 2;

        niceTab.setTextColor(getResources().getColor(R.color.a3));
        niceIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        carTab.setTextColor(getResources().getColor(R.color.a3));
        carIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        vipTab.setTextColor(getResources().getColor(R.color.a6));
        vipIndicator.setBackgroundColor(getResources().getColor(R.color.a6));
        propTab.setTextColor(getResources().getColor(R.color.a3));
        propIndicator.setBackgroundColor(getResources().getColor(R.color.a3));

        // When a swipe calls this through onPageSelected, the pager already shows this page, so
        // the call matters only for tab clicks.
        viewPager.setCurrentItem(currentTab, false);
    }

    /**
     * Same pattern as selectVipTab, for the car tab at index 1.
     */
    private void selectCarTab() {
        currentTab = 1;

        niceTab.setTextColor(getResources().getColor(R.color.a3));
        niceIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        carTab.setTextColor(getResources().getColor(R.color.a6));
        carIndicator.setBackgroundColor(getResources().getColor(R.color.a6));
        vipTab.setTextColor(getResources().getColor(R.color.a3));
        vipIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        propTab.setTextColor(getResources().getColor(R.color.a3));
        propIndicator.setBackgroundColor(getResources().getColor(R.color.a3));

        viewPager.setCurrentItem(currentTab, false);

    }

    /**
     * Same pattern for the prop tab at index 3.
     */
    private void selectPropTab() {
        currentTab = 3;

        niceTab.setTextColor(getResources().getColor(R.color.a3));
        niceIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        carTab.setTextColor(getResources().getColor(R.color.a3));
        carIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        vipTab.setTextColor(getResources().getColor(R.color.a3));
        vipIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        propTab.setTextColor(getResources().getColor(R.color.a6));
        propIndicator.setBackgroundColor(getResources().getColor(R.color.a6));

        viewPager.setCurrentItem(currentTab, false);
    }

    /**
     * Same pattern for the nice tab at index 0.
     */
    private void selectNiceTab() {
        currentTab = 0;
        niceTab.setTextColor(getResources().getColor(R.color.a6));
        propTab.setTextColor(getResources().getColor(R.color.cp_bg123));
        niceIndicator.setBackgroundColor(getResources().getColor(R.color.a6));
        carTab.setTextColor(getResources().getColor(R.color.a3));
        carIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        vipTab.setTextColor(getResources().getColor(R.color.a3));
        vipIndicator.setBackgroundColor(getResources().getColor(R.color.a3));
        propTab.setTextColor(getResources().getColor(R.color.a3));
        propIndicator.setBackgroundColor(getResources().getColor(R.color.a3));

        viewPager.setCurrentItem(currentTab, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_prop);
        backButton = (ImageView) findViewById(R.id.back);
        meLabel = (TextView) findViewById(R.id.me);
        titleView = (TextView) findViewById(R.id.title);
        niceTab = (TextView) findViewById(R.id.prop_tab_nice);
        carTab = (TextView) findViewById(R.id.prop_tab_car);
        vipTab = (TextView) findViewById(R.id.prop_tab_vip);
        propTab = (TextView) findViewById(R.id.prop_tab_prop);
        niceIndicator = findViewById(R.id.prop_nice_indicator);
        carIndicator = findViewById(R.id.prop_car_indicator);
        vipIndicator = findViewById(R.id.prop_vip_indicator);
        propIndicator = findViewById(R.id.prop_prop_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        // The adapter starts without data and gets the prop record later, in onServerData.
        adapter = new PropPagerAdapter(this);
        viewPager.setAdapter(adapter);
        setupTitle();
    }

    @Override
    protected void initListener() {
        // The tag passed here is the event that handleClick and PropActPresenter.onClick receive.
        bindClickListener(backButton, "back");
        bindClickListener(niceTab, tabTags[0]);
        bindClickListener(carTab, tabTags[1]);
        bindClickListener(vipTab, tabTags[2]);
        bindClickListener(propTab, tabTags[3]);
        // Swipes report the new page index, which is mapped back to the same tab methods so the
        // tab colors follow the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    selectNiceTab();
                } else if (i == 1) {
                    selectCarTab();
                } else if (i == 2) {
                    selectVipTab();
                } else if (i == 3) {
                    selectPropTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void handleClick(View v, Object event) {
        String e = (String) event;
        // Only tab tags are handled here; "back" is handled by the presenter.
        if (e.startsWith("tab_")) {
            selectTab(e);
        }
    }

    @Override
    public void onServerData(String methodName, ServerBinderData data) {
        if (methodName.equals("call_server_method_get_user_prop")) {
            // If the presenter has stored no reply, getPropServerRecord returns an empty record,
            // so bindRecord is never given null.
            adapter.bindRecord(getPresenter().record().getPropServerRecord());
        } else if (methodName.equals("call_server_method_user_nice_id")) {
            // The nice-id and mount replies only refresh a status in the adapter; the prop list is
            // not reloaded.
            adapter.updateNiceStatus();
        } else if (methodName.equals("call_server_method_user_mount")) {
            adapter.updateMountStatus();
        }
    }
}
