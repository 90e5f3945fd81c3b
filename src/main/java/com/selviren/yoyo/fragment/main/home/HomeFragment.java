/*
 * Runs the home screen: a banner ad pager with dot indicators, category tabs paging through singer
 * grids, a followed-singers grid, two pull-to-refresh containers, and loading, error and empty
 * panels. Data arrives through onServerData by request key: the home index fills the current
 * category grid, the follow list rebuilds the followed grid, and the app-start config sets up ads
 * and categories and checks the version. categoryAdapter exists only after initCategoryPager, so
 * selectCategory and the home-index branch depend on the app-start config being handled first.
 * Search and history open as child fragments in fragment_frame, and the update flow runs through
 * messageHandler, background threads and installApk.
 */
package com.selviren.yoyo.fragment.main.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.view.FlashView;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.fragment.main.history.HistoryFragment;
import com.selviren.yoyo.fragment.main.search.SearchFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.AppStartServerRecord;
import com.selviren.yoyo.record.server.ConfigServerRecord;
import com.selviren.yoyo.view.ScrollableLayout.ScrollableLayout;

import app.ui.adapter.AdBannerAdapter;
import app.ui.adapter.GridPagerAdapter;
import app.ui.adapter.AnchorListAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends BaseFragment<HomeFragPresenter> {

    ScrollableLayout scrollLayout;

    /**
     * Followed singers with a cover; the presenter receives its item clicks.
     */
    public GridView attentionGrid;
    PtrFrameLayout refreshLayout;
    PtrFrameLayout singerRefreshLayout;
    private ViewPager categoryPager;
    private PagerSlidingTabStrip categoryTabs;
    private View categoryButton;
    private View listContainer;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    private LinearLayout indicatorLayout;
    private TextView errorText;
    private TextView emptyText;
    private ImageView emptyIcon;
    private ImageView errorIcon;
    private View rootView;
    /**
     * Index into both categoryAdapter and the record's paginators; updated only by selectCategory.
     */
    private int currentCategory = 0;
    ViewPager adPager;
    private RadioButton[] radioButtons;
    private Timer adTimer;
    private Handler handler = new Handler();
    GridPagerAdapter categoryAdapter;
    private View adContainer;
    private View appStartView;
    private View errorView;
    ArrayList<ImageView> indicatorDots;
    private ImageView searchButton;
    private Button retryButton;
    boolean isFirstLoad;

    /**
     * Request code passed to requestPermissions when storage access is missing.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    private static final int MSG_PROGRESS = 111;
    private static final int MSG_DOWNLOAD_DONE = 121;
    /**
     * Sent by checkAppVersion, with the server's force flag as obj.
     */
    private static final int MSG_VERSION_UPDATE = 131;
    private static final int MSG_DOWNLOAD_FAILED = 141;
    private static final int MSG_CHECK_TIMEOUT = 1216;

    ProgressBar loadingBar;
    /**
     * Filled by checkAppVersion just before the update message is posted, so the handler can read
     * them.
     */
    String newVersionUrl = "";
    String newVersionCode = "";
    private String pendingTag = "";

    /**
     * Receives the version-update message posted from checkAppVersion.
     */
    Handler messageHandler = new HomeFragHandler(this);


    /**
     * State 1 shows and starts the flash view as a loading indicator; 2 shows the error panel with
     * the no-network icon and a retry button; 0 shows the server-error icon, which becomes
     * clickable (bound to doFlush) while retry is hidden. Any other value changes nothing.
     */
    protected void showState(int state) {
        if (state == 1) {
            errorLayout.setVisibility(View.GONE);
            FlashView flashView = (FlashView) rootView.findViewById(R.id.main_flash_view);
            flashView.setVisibility(View.VISIBLE);
            flashView.start(0);
        } else if (state == 2) {
            errorLayout.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(R.drawable.empty_no_net_icon);
            errorText.setText(R.string.error_msg);
            errorIcon.setClickable(false);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText("重试");
            rootView.findViewById(R.id.main_flash_view).setVisibility(View.GONE);
        } else if (state == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(R.drawable.no_singer_error_icon);
            errorText.setText(R.string.error_server);
            errorIcon.setClickable(true);
            retryButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.main_flash_view).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        bindClickListener(categoryButton, "categoryBtn");
        bindClickListener(searchButton, "searchBtn");
        bindClickListener(errorIcon, "doFlush");
        bindClickListener(retryButton, "doFlush");
        attentionGrid.setOnItemClickListener(getPresenter());
        adPager.setOnPageChangeListener(new BannerPageChangeListener(this));

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_home_layout, parent, false);
        errorView = rootView.findViewById(R.id.load_error);
        appStartView = rootView.findViewById(R.id.app_start_view);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
        errorIcon = (ImageView) rootView.findViewById(R.id.error_icon);
        errorText = (TextView) rootView.findViewById(R.id.error_text);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyIcon = (ImageView) rootView.findViewById(R.id.empty_icon);
        listContainer = rootView.findViewById(R.id.list_container);
        scrollLayout = (ScrollableLayout) rootView.findViewById(R.id.scroll_layout);
        attentionGrid = (GridView) rootView.findViewById(R.id.attention_grid);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refresh_root_view);
        singerRefreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.single_drag_container);
        adContainer = rootView.findViewById(R.id.ad_container);
        adPager = (ViewPager) rootView.findViewById(R.id.ad_pager);
        categoryTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.category_tabs);
        categoryButton = rootView.findViewById(R.id.category_btn);
        categoryPager = (ViewPager) rootView.findViewById(R.id.category_pager);
        searchButton = (ImageView) rootView.findViewById(R.id.search_btn);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ad_layout);
        retryButton = (Button) rootView.findViewById(R.id.load_retry_button);
        // Refresh containers are configured before setErrorVisible(false) hides all content, and
        // showState(1) then starts the loading animation, so the screen opens in its loading
        // state.
        initRefreshLayouts();
        setErrorVisible(false);
        showState(1);

        return rootView;
    }

    /**
     * false shows errorView and hides all three content containers; true hides errorView and lets
     * updateEmptyState choose between content and the empty panel.
     */
    public void setErrorVisible(boolean visible) {
        if (!visible) {
            errorView.setVisibility(View.VISIBLE);
            singerRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            showContentOrEmpty();
        }
    }


    /**
     * Hides every content container first; if the error panel is showing they stay hidden.
     * Otherwise zero categories show the empty panel, and any categories show refreshLayout and
     * listContainer. singerRefreshLayout stays hidden in both branches.
     */
    private void updateEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        singerRefreshLayout.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        if (errorLayout.getVisibility() != View.VISIBLE) {
            if (getPresenter().record().getCategoryCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                emptyIcon.setImageResource(R.drawable.no_singer_error_icon);
                emptyText.setText(R.string.empty_error);

            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both containers get the same settings, but each needs its own inflated header because a view
     * can have only one parent.
     */
    private void initRefreshLayouts() {

        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setResistance(3.0f);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.22f);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.refresh_layout, null));
        refreshLayout.setPtrHandler(new HomePullRefreshHandler(this));

        singerRefreshLayout.setDurationToClose(200);
        singerRefreshLayout.setDurationToCloseHeader(500);
        singerRefreshLayout.setResistance(3.0f);
        singerRefreshLayout.setKeepHeaderWhenRefresh(true);
        singerRefreshLayout.setRatioOfHeaderHeightToRefresh(0.22f);
        singerRefreshLayout.setPullToRefresh(false);
        singerRefreshLayout.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.refresh_layout, null));
        singerRefreshLayout.setPtrHandler(new HomePullRefreshHandler(this));
    }

    /**
     * Completes both containers, since either one may be refreshing.
     */
    protected void finishRefresh() {
        refreshLayout.refreshComplete();
        singerRefreshLayout.refreshComplete();
    }

    public void showContentOrEmpty() {
        updateEmptyState();
    }


    @Override
    public void handleClick(View view, Object data) {
        // A "categoryTitle" tag selects by its last character only, so "categoryTitle3" selects 3
        // and indices above 9 cannot be reached. Note that "categoryBtn" opens history.
        if (data instanceof String) {
            String dataString = (String) data;
            if (dataString.startsWith("categoryTitle")) {
                selectCategory(Integer.valueOf(dataString.substring(dataString.length() - 1, dataString.length())));
            } else if (dataString.equals("searchBtn")) {
                openSearch();
            } else if (dataString.equals("categoryBtn")) {
                openHistory();
            }
        }
    }


    /**
     * Checks only write permission but requests read and write together. When permission is
     * missing it requests it, shows a toast and returns without loading; otherwise it disables the
     * tapped view, greys it, shows loadingBar and starts HomeDataLoadThread.
     */
    void loadWithStoragePermission(View view) {
        String[] PERMISSION_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE_PERMISSION);
            ToastUtil.showToast(getActivity(), "该操作需要先允许SD卡存储权限");
        } else {
            view.setEnabled(false);
            view.setBackgroundResource(R.color.disabled_load_btn_bg);
            loadingBar.setVisibility(View.VISIBLE);
            new HomeDataLoadThread(HomeFragment.this).start();
        }
    }

    /**
     * Hands the file to the package installer in a new task, then kills this process right away.
     */
    protected void installApk(File apkFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected void startBackgroundLoad() {
        Thread backgroundThread = new ApkDownloadThread(this);
        backgroundThread.start();
    }

    /**
     * Anchors a top-centred popup on the window's decor view; forceUpdate goes both into the popup
     * config and into UpdateDialogCallback.
     */
    public void showUpdateDialog(Activity activity, boolean forceUpdate) {
        View anchorView = activity.getWindow().getDecorView();
        PopupWindowConfig config = new PopupWindowConfig(PopupWindowConfig.MaskType.VIEW, anchorView);
        config.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        config.force = forceUpdate;
        config.clickMode = PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        config.anchorView = anchorView;
        PopupWindowUtil.show(R.layout.update_dialog, config, new UpdateDialogCallback(this, forceUpdate, anchorView));
    }

    @Override
    public void onServerData(String key, ServerBinderData data) {

        switch (key) {
            // Refreshes only the selected category's grid; other categories load their data when
            // selectCategory picks them.
            case "call_server_method_home_index":
                categoryAdapter.setGridUsers(currentCategory, getPresenter().record().getSingerList(currentCategory));
                updateEmptyState();

                break;
            case "call_server_method_follow_list":
                initAttentionGrid();
                break;
            case "call_server_method_config_app_start":
                // On the "inner" channel, old timer and dots are cleared before initAds creates
                // new ones.
                if ("inner".equals(CommonUtil.channelName)) {
                    stopAdTimer();
                }
                initAds();
                appStartView.setVisibility(View.VISIBLE);

                checkAppVersion();
                break;
        }

    }

    /**
     * Adds dots only when there are two or more ads, the first one marked selected; with 3 ads you
     * get 3 dots, 10 px high, with 5 px side and bottom margins. Each call replaces indicatorDots,
     * but dots already in indicatorLayout stay until stopAdTimer removes them.
     */
    private void createIndicators(List<AppStartServerRecord.AdRecord.IndexBean> adList) {
            if(adList != null && adList.size() > 1){
                indicatorDots = new ArrayList<>();
                indicatorDots.clear();
                for (int i = 0; i < adList.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.dot_selected);
                    } else {
                        imageView.setImageResource(R.drawable.dot_normal);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, 10);
                    params.setMargins(5, 0, 5, 5);

                    indicatorDots.add(imageView);
                    indicatorLayout.addView(imageView, params);

                }
            }
    }


    /**
     * Removes only the dots tracked in indicatorDots, then empties that list.
     */
    public void stopAdTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if(indicatorLayout != null && indicatorDots != null){
            for(int i = 0 ; i < indicatorDots.size() ; i ++){
                indicatorLayout.removeView(indicatorDots.get(i));

            }
            indicatorDots.clear();

        }

    }

    /**
     * With ads, it sets the banner adapter and dots and schedules BannerTimerTask every 3000 ms
     * after a first 3000 ms delay; without ads, it collapses the ad container to height 0. Either
     * way it builds the category pager and selects category 0, so it expects CommonModel to hold
     * an app-start record.
     */
    private void initAds() {
        AppStartServerRecord record = CommonModel.getInstance().getAppStartServerRecord();
        if (record.adNew != null && record.adNew.getIndex().size() > 0) {
            adPager.setAdapter(new AdBannerAdapter(this, record.adNew.getIndex(), getActivity()));
            createIndicators(record.adNew.getIndex());
            adTimer = new Timer();
            adTimer.schedule(new BannerTimerTask(this), 3000L, 3000L);
        } else {
            ViewGroup.LayoutParams adParams = adContainer.getLayoutParams();
            adParams.height = 0;
            adContainer.setLayoutParams(adParams);
        }
        initCategoryPager();
        selectCategory(0);
    }

    /**
     * Skipped on the "inner" channel. The server version string is parsed as an int, so a
     * non-numeric value throws. Example: server "42" against versionCode 40 posts the update
     * message; "40" or lower posts nothing.
     */
    private void checkAppVersion() {
        if (!"inner".equals(CommonUtil.channelName)) {
            ConfigServerRecord.VersionRecord versionRecord = CommonModel.getInstance().getNewVersionConfig(CommonUtil.channelName);
            if (versionRecord != null) {
                int newVersion = Integer.valueOf(versionRecord.version);
                if (newVersion > CommonUtil.versionCode) {
                    Message message = new Message();
                    message.what = MSG_VERSION_UPDATE;
                    message.obj = versionRecord.force;
                    newVersionUrl = versionRecord.url;
                    newVersionCode = "" + newVersion;
                    messageHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Builds a new adapter on every follow-list reply, holding only followed users that have a
     * cover.
     */
    private void initAttentionGrid() {
        AnchorListAdapter adapter = new AnchorListAdapter(getActivity(), getPresenter().record().getAttentionSingers(), false);
        attentionGrid.setAdapter(adapter);
    }

    /**
     * Pushes that category's current paginator data to the adapter; this is null before
     * initSingers has run.
     */
    void selectCategory(int position) {
        currentCategory = position;
        categoryAdapter.setGridUsers(currentCategory, getPresenter().record().getSingerList(currentCategory));
    }


    /**
     * The tab strip is bound after the pager gets its adapter, and the cast requires the host
     * activity to be MainActivity.
     */
    private void initCategoryPager() {
        List<String> categoryTitles = CommonModel.getInstance().getSingerCategory();
        categoryAdapter = new GridPagerAdapter(this, categoryTitles);
        categoryPager.setAdapter(categoryAdapter);
        categoryTabs.setTextSize(CommonUtil.spToPx(17.0F));
        categoryTabs.setTextColorResource(R.color.pager_title_color);
        categoryTabs.setViewPager(categoryPager);
        categoryAdapter.setScrollContainer(scrollLayout, 0);
        categoryPager.addOnPageChangeListener(new CategoryPageChangeListener(this));
        scrollLayout.setOnLayoutScrollChangeListener(((MainActivity) getActivity()).scrollListener);


    }


    /**
     * Added as a child into fragment_frame; shouldLoadLazily later finds it by its class's simple
     * name.
     */
    private void openSearch() {
        SearchFragment searchFragment = new SearchFragment();
        addChild(searchFragment, R.id.fragment_frame, true);
        ((MainActivity) getActivity()).scrollListener.onDown();
    }

    private void openHistory() {
        HistoryFragment historyFragment = new HistoryFragment();
        addChild(historyFragment, R.id.fragment_frame, true);
        ((MainActivity) getActivity()).scrollListener.onDown();
    }

    /**
     * Search is checked before history, so if both are present only search decides.
     */
    @Override
    public boolean shouldLoadLazily() {
        BaseFragment searchFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(SearchFragment.class.getSimpleName());
        BaseFragment historyFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(HistoryFragment.class.getSimpleName());
        if (searchFragment != null) {
            return searchFragment.shouldLoadLazily();
        } else if (historyFragment != null) {
            return historyFragment.shouldLoadLazily();

        }
        return super.shouldLoadLazily();
    }

    /**
     * The scroll layout may hide only while this fragment is shown; it is switched off before the
     * base class handles the change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            scrollLayout.setCanHide(false);
        } else {
            scrollLayout.setCanHide(true);
        }
        super.onHiddenChanged(hidden);
    }
}
