/*
 * Runs a live-streaming room screen: it sets up the player area, sofa and guard grids, chat tabs
 * and popups, then fills them when the presenter reports room data through onServerData. The first
 * room-info result builds the tab fragments and starts or stops the RTMP stream, and every result
 * refreshes follow state and the guard and sofa grids. Player state switches among live, offline
 * and buffering views, and the live state restarts a traffic poll on uiHandler that reads byte
 * deltas through getRxDelta. Gift broadcasts, chat messages and unread counts come in through
 * public methods that assume the fragment pages keep a fixed order.
 */
package com.selviren.yoyo.activity.room;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig.ClickMode;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig.MaskType;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.room.audience.AudienceFragment;
import com.selviren.yoyo.fragment.room.chat.ChatMainFragment;
import com.selviren.yoyo.fragment.room.giftLayer.GiftLayerFragment;
import com.selviren.yoyo.fragment.room.rank.RankListFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.room.GuardUserRecord;
import com.selviren.yoyo.record.server.room.SiteUserRecord;
import com.selviren.yoyo.utils.UiHelper;

import app.ui.adapter.RoomGuardListAdapter;
import app.ui.adapter.SofaAdapter;
import app.ui.adapter.TabPagerAdapter;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView.Listener;

/**
 * 直播间页面
 */
public class RoomActivity extends BaseActivity<RoomPresenter> implements
        Listener {
    /**
     * Taken from the uid of the record passed in the launching intent, and checked against the
     * user's followed singers.
     */
    String roomUid;
    private UserRecord userRecord;
    RadioGroup tabGroup;
    /**
     * Number of sofa seats; it sets how many placeholder records initData creates, the sofa grid's
     * column count and its total width.
     */
    int seatCount = 5;

    IjkVideoView videoView;

    private View liveView;

    private View offlineView;

    private GridView guardGrid;

    GridView sofaGrid;

    private LinearLayout noticeLayout;

    private TextView noticeText;
    TextView noticeLabel;


    private ImageView backButton;

    private TextView memberCountText;

    private TextView highlightNumText;


    private TextView fansCountText;

    public ViewPager viewPager;

    public ChatMainFragment chatFragmentMain;

    public ChatMainFragment chatFragmentSide;

    private AudienceFragment audienceFragment;

    private FrameLayout playerContainer;

    private ImageView moreButton;

    private LinearLayout followLayout;

    private ImageView followIcon;

    private TextView followText;

    View otherViewPanel;
    private View showOtherBar;
    private TextView guardButton;
    private ImageView singerInfoButton;
    private ImageView shareButton;
    private View unreadBadgeLayer;
    private TextView unreadCountText;

    /**
     * Fixed-size list indexed by sofa id minus one, so seat "1" lives at index 0; refreshSofaList
     * overwrites entries in place and never adds.
     */
    private ArrayList<SiteUserRecord> sofaSeats;

    /**
     * Becomes true after the first room-info result, so fragment setup and playback start run only
     * once per activity.
     */
    private boolean roomInfoLoaded = false;

    private ArrayList<BaseFragment> fragments;
    private boolean bannerVisible;
    /**
     * Set on the first gift broadcast so the gift layer fragment is added once; later broadcasts
     * only do the highlight update.
     */
    private boolean giftLayerShown = false;

    /**
     * Unread messages counted while the side chat page is not showing; cleared by hideUnreadBadge.
     */
    private int unreadCount = 0;
    private final int defaultMode = 1;
    /**
     * Baseline for getRxDelta, taken when the activity object is built, so the first delta covers
     * everything received since then.
     */
    private long lastRxBytes = TrafficStats.getTotalRxBytes();

    /**
     * Handler on which trafficTask is posted; switchPlayerState, onStart and onDestroy all post or
     * cancel that task here.
     */
    Handler uiHandler = new RoomHandler(this);

    Runnable trafficTask = new TrafficPollTask(this);

    /**
     * Separate handler for the guide hide task, so cancelling it in onDestroy does not touch the
     * traffic poll.
     */
    private Handler delayHandler = new Handler();

    private Runnable guideHideTask;

    /**
     * Player view states handled by switchPlayerState; any other value only cancels the traffic
     * poll.
     */
    private static final int STATE_OFFLINE = 1;

    private static final int STATE_LIVE = 2;

    private static final int STATE_BUFFERING = 3;

    /**
     * Starts empty rather than null, so callers of getCurrentNotice get a string before any notice
     * arrives.
     */
    String currentNotice = "";

    @Override
    protected void initData() {
        // Model state left by a previous room is cleared before this room's data is read.
        RoomModel.clearModel();
        // The intent must carry a UserRecord under "record"; roomUid and the member count shown in
        // initView come from it.
        userRecord = (UserRecord) getIntent()
                .getSerializableExtra("record");
        roomUid = userRecord.uid;
        sofaSeats = new ArrayList<SiteUserRecord>();
        // With seatCount 5 this builds placeholder seats with ids "1" through "5", each with
        // second value "0", so every index exists before refreshSofaList writes into it.
        for (int i = 0; i < seatCount; ++i) {
            SiteUserRecord r = new SiteUserRecord("" + (i + 1), "0");
            sofaSeats.add(r);
        }
    }

    @Override
    protected void initView() {
        // Window flags go first because the no-title feature has to be requested before
        // setContentView.
        setupWindowFlags();
        setStatusBarColorRes(R.color.app_theme);
        setContentView(R.layout.activity_room);

        videoView = (IjkVideoView) findViewById(R.id.video_view);

        liveView = findViewById(R.id.layout_player_container_play);

        offlineView = findViewById(R.id.layout_player_container_wait);

        noticeLayout = (LinearLayout) findViewById(R.id.ll_room_notice);

        noticeText = (TextView) findViewById(R.id.my_scrollview);
        noticeText.setSelected(true); // 跑马灯需要选中状态
        noticeLabel = (TextView) findViewById(R.id.tv_room_notice_label);
        followLayout = (LinearLayout) findViewById(R.id.ll_room_follow);
        followIcon = (ImageView) findViewById(R.id.iv_room_follow);
        followText = (TextView) findViewById(R.id.tv_room_follow);
        fansCountText = (TextView) findViewById(R.id.tv_room_fans_count);
        otherViewPanel = findViewById(R.id.ll_room_other_bar);

        viewPager = (ViewPager) findViewById(R.id.vp_room);
        tabGroup = (RadioGroup) findViewById(R.id.rg_room_tab);

        moreButton = (ImageView) findViewById(R.id.iv_room_more);
        backButton = (ImageView) findViewById(R.id.iv_room_back);
        showOtherBar = findViewById(R.id.fl_room_bar_content);
        guardGrid = (GridView) findViewById(R.id.gv_room_guard);
        sofaGrid = (GridView) findViewById(R.id.gv_room_sofa);
        memberCountText = (TextView) findViewById(R.id.tv_room_user_count);
        highlightNumText = (TextView) findViewById(R.id.tv_room_about);
        guardButton = (TextView) findViewById(R.id.tv_room_open_guard);
        singerInfoButton = (ImageView) findViewById(R.id.iv_room_singer_info);
        shareButton = (ImageView) findViewById(R.id.iv_room_share);
        unreadBadgeLayer = findViewById(R.id.fl_main_chat_unread);
        unreadCountText = (TextView) findViewById(R.id.tv_main_chat_unread_count);
        RadioButton mainChatTab = (RadioButton) findViewById(R.id.rb_room_main_chat);
        // Position for the unread badge: one and a half quarters of the screen width minus 99dp,
        // plus 19dp; for example, if the width minus 99dp is 800px, that gives 300px plus 19dp.
        // The value is passed as the left margin to setMargins.
        int topMargin = (int) ((CommonUtil.getScreenWidth() - CommonUtil.dpToPx(99)) / 4 * 1.5
                + CommonUtil.dpToPx(19));

        FrameLayout.LayoutParams badgeLayoutParams = (FrameLayout.LayoutParams) unreadBadgeLayer
                .getLayoutParams();
        badgeLayoutParams.setMargins(topMargin, CommonUtil.dpToPx(5), 0, 0);
        unreadBadgeLayer.setLayoutParams(badgeLayoutParams);
        unreadBadgeLayer.setVisibility(View.GONE);

        int boxCellWidth = getResources().getDimensionPixelSize(
                R.dimen.size_guard_width);
        // Grid width is seatCount times (spacing plus cell width); with a 40px cell and 10px
        // spacing that is 5 × 50 = 250px, so all seats fit in one row.
        int boxWidth = (seatCount * (getResources().getDimensionPixelSize(
                R.dimen.reward_grid_horizontal_spacing) + boxCellWidth));

        LinearLayout.LayoutParams sofaParams = new LinearLayout.LayoutParams(
                boxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        sofaGrid.setLayoutParams(sofaParams);
        sofaGrid.setNumColumns(seatCount);
        sofaGrid.setColumnWidth(boxCellWidth);

        memberCountText.setText("" + userRecord.memberNum);
        otherViewPanel.setVisibility(View.GONE);
        adjustLayoutHeights();
        // Starting in the live state also posts trafficTask at once, before any room info has
        // arrived.
        switchPlayerState(STATE_LIVE);
    }

    /**
     * Sizes the top and bottom spacer views to the status bar height and pushes the bar content
     * below the status bar plus the room top bar, since content may draw under the status bar.
     */
    private void adjustLayoutHeights() {
        View noticeTop = findViewById(R.id.v_room_notice_top);
        ViewGroup.LayoutParams noticeTopParams = noticeTop.getLayoutParams();
        noticeTopParams.height = CommonUtil.getStatusBarHeight();
        noticeTop.setLayoutParams(noticeTopParams);
        View bottomView = findViewById(R.id.v_room_bottom);
        ViewGroup.LayoutParams bottomParams = bottomView.getLayoutParams();
        bottomParams.height = CommonUtil.getStatusBarHeight();
        bottomView.setLayoutParams(bottomParams);

        View barContent = findViewById(R.id.ll_room_bar_content);
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) barContent
                .getLayoutParams();
        barParams.setMargins(0, CommonUtil.getStatusBarHeight()
                + getResources().getDimensionPixelOffset(
                R.dimen.room_top_bar_height), 0, 0);
        barContent.setLayoutParams(barParams);
    }

    private void setupWindowFlags() {
        // A window feature must be requested before setContentView, which runs after this in
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initListener() {
        // Each view is bound with a string tag; handleClick below acts on "otherView" and
        // "showOtherView".
        bindClickListener(moreButton, "moreFunc");
        bindClickListener(backButton, "back");
        bindClickListener(otherViewPanel, "otherView");
        bindClickListener(showOtherBar, "showOtherView");
        bindClickListener(followLayout, "followLayout");
        bindClickListener(guardButton, "openGuard");
        bindClickListener(singerInfoButton, "singerInfo");
        bindClickListener(shareButton, "shared");

        sofaGrid.setOnItemClickListener(new SofaItemClickListener(this));

        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Page order is relied on elsewhere: 0 main chat, 1 side chat, 2 audience, 3 rank list.
     * openMainChat, openSideChat and addUnreadCount use indexes 0 and 1 directly.
     */
    private void initFragments() {
        audienceFragment = new AudienceFragment();
        fragments = new ArrayList<BaseFragment>();
        chatFragmentMain = new ChatMainFragment();
        chatFragmentSide = new ChatMainFragment();
        fragments.add(chatFragmentMain);
        fragments.add(chatFragmentSide);
        fragments.add(audienceFragment);
        fragments.add(new RankListFragment());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                fragments));
        // A limit of 3 keeps all four pages alive, so the chat presenters stay available while
        // another tab is shown.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Every pending trafficTask post is removed first, so the poll stops in the offline and
     * buffering states and resumes in the live state without a second copy queued.
     */
    final void switchPlayerState(int state) {
        uiHandler.removeCallbacks(trafficTask);
        switch (state) {
            case STATE_LIVE:
                offlineView.setVisibility(View.GONE);
                liveView.setVisibility(View.VISIBLE);
                showOtherBar.setBackgroundColor(getResources().getColor(
                        R.color.app_theme));
                uiHandler.postDelayed(trafficTask, 0);
                break;
            case STATE_OFFLINE:
                offlineView.setVisibility(View.VISIBLE);
                liveView.setVisibility(View.GONE);
                showOtherBar.setBackgroundColor(getResources().getColor(
                        R.color.app_theme));
                break;
            case STATE_BUFFERING:
                offlineView.setVisibility(View.GONE);
                liveView.setVisibility(View.GONE);
                // While buffering, both the live and offline views are hidden and the bar
                // background turns transparent so the video shows through.
                showOtherBar.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    // 返回自上次调用以来接收的字节数
    final int getRxDelta() {
        // cur becomes the new baseline, so each delta starts where the previous one ended.
        // The cast applies before "/ 1", so a delta beyond the int
        // range wraps, and the division changes nothing.
        long cur = TrafficStats.getTotalRxBytes();
        long delta = cur - lastRxBytes;
        lastRxBytes = cur;
        return ((int) delta / 1);
    }

    /**
     * The task is kept in a field so onDestroy can cancel it if the activity ends within the 3000
     * ms delay.
     */
    private void scheduleGuideHide() {
        guideHideTask = new GuideHideTask(this);
        delayHandler.postDelayed(guideHideTask, 3000);
    }

    public boolean isImmersiveMode() {
        return true;
    }

    View getVideoView() {
        return videoView;
    }

    /**
     * The follow state depends only on whether roomUid is in the user's followed singer list.
     */
    private void updateFollowState() {
        if (UserModel.getInstance().getFollowSinger().contains(roomUid)) {
            setFollowedState(true);
        } else {
            setFollowedState(false);
        }
    }

    public void setNoticeText(CharSequence text) {
        // Null is ignored and text whose string equals what is already shown is not set again, so
        // only a real change touches the scrolling label.
        if (null != text && !text.toString().equals(noticeText.getText().toString())) {
            noticeText.setText(text);
        }
    }

    /**
     * data[0] is the gift id and data[1] the count; only the first call creates the gift layer,
     * passing it this first data array as arguments.
     */
    public void onGiftBroadcast(String[] data) {
        if (!giftLayerShown) {
            giftLayerShown = true;
            GiftLayerFragment giftFragment = new GiftLayerFragment();
            Bundle argv = new Bundle();
            argv.putStringArray("gift", data);
            giftFragment.setArguments(argv);
            addFragment(giftFragment, R.id.layer_room_gift, false);
        }

        // 礼物 134001 累加主播亮点数
        String giftId = data[0];
        String giftNum = data[1];

        if ("134001".equals(giftId)) {
            // parseInt throws NumberFormatException when the count is not a plain integer, so that
            // gift's highlight update never happens.
            RoomModel.getInstance().addSingerHighLightNum(Integer.parseInt(giftNum));
            highlightNumText.setText(RoomModel.getInstance().getSingerHighlightNum());
        }
    }

    public void sendChatMessage(String from, String text) {
        chatFragmentMain.getPresenter().showPublicChat(from, text);
    }

    public void openMainChat(String from, String text) {
        // Selecting page 0 before posting keeps the message in view of the user.
        viewPager.setCurrentItem(0);
        chatFragmentMain.getPresenter().showPublicChat(from, text);
    }

    public void openSideChat(String from, String text) {
        viewPager.setCurrentItem(1);
        chatFragmentSide.getPresenter().showPublicChat(from, text);
    }

    /**
     * While page 1 is not showing, counts add up and the badge appears; for example 98 plus 3
     * gives 101, which is over 99 and shows "...". If page 1 is current, the badge is cleared
     * instead.
     */
    public void addUnreadCount(int num) {
        if (viewPager.getCurrentItem() != 1) {
            unreadCount += num;
            unreadBadgeLayer.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                unreadCountText.setText("...");
            } else {
                unreadCountText.setText("" + unreadCount);
            }
        } else {
            hideUnreadBadge();
        }
    }

    final void hideUnreadBadge() {
        unreadCount = 0;
        unreadBadgeLayer.setVisibility(View.GONE);
    }

    public void setCurrentNotice(String s) {
        currentNotice = s;
    }

    /**
     * Each sofa id from the model maps to index id minus one, so "3" replaces index 2; an id
     * outside 1 to seatCount throws. Seats absent from the list keep their earlier record. A new
     * adapter is set each time, which updateSofaSeat later relies on.
     */
    public void refreshSofaList() {
        List<SiteUserRecord> sofas = RoomModel.getInstance().getSofaList();
        if (sofas != null) {
            for (SiteUserRecord r : sofas) {
                sofaSeats.set(Integer.parseInt(r.sofaId) - 1, r);
            }
        }
        sofaGrid.setAdapter(new SofaAdapter(sofaSeats, this));
    }

    public void refreshGuardList() {
        List<GuardUserRecord> guardList = RoomModel.getInstance()
                .getGuardList().list;
        // An empty guard list gets one blank record appended to the model's list object, so the
        // grid still shows one cell.
        if (guardList.size() == 0) {
            guardList.add(new GuardUserRecord());
        }
        int guardBoxWidth;

        int boxCellWidth;

        boxCellWidth = getResources().getDimensionPixelSize(
                R.dimen.size_guard_width);
        // Width is count times (guard spacing plus cell width); with three guards, a 40px cell and
        // 8px spacing that is 3 × 48 = 144px, one row with no stretching.
        guardBoxWidth = guardList.size()
                * (getResources().getDimensionPixelSize(
                R.dimen.room_guard_space) + boxCellWidth);

        LinearLayout.LayoutParams sofaParams = new LinearLayout.LayoutParams(
                guardBoxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        guardGrid.setLayoutParams(sofaParams);
        guardGrid.setNumColumns(guardList.size());
        guardGrid.setColumnWidth(boxCellWidth);
        guardGrid.setStretchMode(GridView.NO_STRETCH);
        guardGrid.setAdapter(new RoomGuardListAdapter(this, guardList, false));
    }

    @Override
    public void handleClick(View v, Object tag) {
        if (tag instanceof String) {
            String t = (String) tag;
            if (t.equals("otherView")) {
                otherViewPanel.setVisibility(View.GONE);
            } else if (t.equals("showOtherView")) {
                otherViewPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Live rooms play only with a network; on Wi-Fi the stream starts at once, otherwise a
     * confirmation dialog asks first, and with no network nothing changes. A room that is not live
     * stops the stream and shows the offline view.
     */
    public void refreshVideoPlayback() {
        if (RoomModel.getInstance().isLive()) {
            boolean isWifi = CommonUtil.isWifiAvailable(this);
            boolean hasNet = CommonUtil.isNetworkConnected(this);
            if (hasNet) {
                if (isWifi) {
                    // The player gets the room's RTMP address followed by space-separated options,
                    // in the form "<rtmpUrl> pageUrl=<page> swfUrl=<swf>".
                    String sRtmpLiveUrl = RoomModel.getInstance().getRoomInfo().rtmpUrl
                            + " pageUrl=" + CommonModel.getInstance().getPageUrl()
                            + " swfUrl=" + CommonModel.getInstance().getSwfUrl();
                    LogUtil.info("RoomActivity",sRtmpLiveUrl);
                    videoView.rtmpStart(sRtmpLiveUrl, this);
                    switchPlayerState(STATE_LIVE);
                } else {
                    UiHelper.showLoginPromptDialog(this, "提示", "当前不是WIFI，是否继续？",
                            "确定", "取消", new ConfirmWifiListener(this));
                }
            }
        } else {
            videoView.rtmpStop();
            switchPlayerState(STATE_OFFLINE);
        }
    }

    @Override
    public void onServerData(String id, ServerBinderData data) {
        // The first room-info result builds the fragments, shows the highlight count and starts
        // playback; every result, first or later, refreshes follow state, guards and sofas.
        if (id.equals("call_server_method_get_room_info")) {
            if (!roomInfoLoaded) {
                initFragments();
                highlightNumText.setText(RoomModel.getInstance().getSingerHighlightNum());
                refreshVideoPlayback();
            }
            updateFollowState();
            refreshGuardList();
            refreshSofaList();
            roomInfoLoaded = true;
        } else if (id.equals("call_server_method_refresh_room_info")) {
            // The refresh result only updates the member count text.
            memberCountText.setText("" + RoomModel.getInstance().getRoomUsrCount());
        }
    }

    /**
     * Both states refresh the fans count from the singer info, so the number stays current after a
     * follow or unfollow.
     */
    public void setFollowedState(boolean followed) {
        if (followed) {
            followIcon.setVisibility(View.GONE);
            followText.setText("已关注");
            fansCountText.setText(""
                    + RoomModel.getInstance().getSingerInfo().fansCnt);
        } else {
            followIcon.setVisibility(View.VISIBLE);
            followText.setText("关注");
            fansCountText.setText(""
                    + RoomModel.getInstance().getSingerInfo().fansCnt);
        }
    }

    /**
     * Needs refreshSofaList to have run, since it casts the grid's current adapter to SofaAdapter
     * and updates one index in place.
     */
    public void updateSofaSeat(int index, SiteUserRecord info) {
        SofaAdapter adapter = (SofaAdapter) sofaGrid.getAdapter();
        adapter.updateItem(index, info);
    }

    public UserRecord getUserRecord() {
        return userRecord;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public String getCurrentNotice() {
        return currentNotice;
    }

    public Handler getUiHandler() {
        // A fresh Handler is returned if the field is null, so callers always get a handler to
        // post to.
        return uiHandler == null ? new Handler() : uiHandler;
    }

    int[] giftIconIds = {R.id.btn_frame, R.id.home_frag_ad, R.id.login_frag_btn_login_rep, R.id.login_frag_btn_login};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result code 101 the intent must carry "guardtag"; it is dispatched as a one-gift
        // animation with count "1" before the base class handles the result.
        if (resultCode == 101) {
            dispatchEvent("show_one_gift_anim", new String[]{data.getStringExtra("guardtag"), "1"});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins birthday, province and city into one line; with all three set the result is "生日:B |
     * 地区:P | C". Province and city each bring a " | " separator whether or not the earlier parts
     * were written, and a null user gives an empty string.
     */
    private CharSequence buildUserInfo(UserRecord user) {
        CharSequence infoText;

        if (user == null) {
            infoText = "";

        } else {
            StringBuffer userInfo = new StringBuffer();
            if (!TextUtils
                    .isEmpty(user.userInfo != null ? user.userInfo.birthday
                            : null)) {
                userInfo.append("生日:" + user.userInfo.birthday);
            }
            if (!TextUtils
                    .isEmpty(user.userInfo != null ? user.userInfo.province
                            : null)) {
                userInfo.append(" | ").append(
                        "地区:" + user.userInfo.province);
            }
            if (!TextUtils
                    .isEmpty(user.userInfo != null ? user.userInfo.city : null)) {
                userInfo.append(" | ").append(user.userInfo.city);
            }
            infoText = userInfo.toString();
        }
        return infoText;
    }

    private void loadUserInfo(UserRecord user, TextView userInfoText) {
        if (user != null) {
            // The loader runs on its own single thread; shutdown right after execute lets the
            // queued task finish and then ends the thread.
            ExecutorService loader = Executors.newSingleThreadExecutor();
            loader.execute(
                    new UserInfoLoader(this, user, userInfoText));
            loader.shutdown();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs on a background thread so it does not block destruction; the handler
        // callbacks are removed so no poll or guide task runs after the activity is gone.
        ExecutorService cleaner = Executors.newSingleThreadExecutor();
        cleaner.execute(createCleanupTask());
        cleaner.shutdown();
        uiHandler.removeCallbacks(trafficTask);
        delayHandler.removeCallbacks(guideHideTask);
        super.onDestroy();
    }

    private Runnable createCleanupTask() {
        return new CleanupTask(this);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        LogUtil.info("RoomActivity", "load video complete");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtil.info("RoomActivity", "load video error");
        return false;
    }

    /**
     * Any info event from the player switches to the buffering view; returning false reports the
     * event as not handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        LogUtil.info("RoomActivity", "load video info");
        switchPlayerState(STATE_BUFFERING);
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtil.info("RoomActivity", "load video prepared");
    }


    @Override
    protected void onStart() {
        // The traffic poll restarts each time the activity becomes visible, posted with no delay.
        uiHandler.postDelayed(trafficTask, 0);
        super.onStart();
    }

    /**
     * Masks a rectangle the size of the popup icon placed just left of the anchor and centred on
     * it vertically; the mask colour is 0, and a tap closes the popup.
     */
    public void showMoreFuncPopup(View anchor) {
        PopupWindowConfig config = new PopupWindowConfig(
                MaskType.RECT, anchor);
        config.maskColor = 0;
        config.showMask = true;
        config.clickMode = ClickMode.CLOSE_TAP_ROUND;
        config.anchorView = anchor;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = anchor.getHeight();
        int imageWidth = getResources().getDimensionPixelSize(
                R.dimen.view_popup_more_func_icon_width);
        int imageHeight = getResources().getDimensionPixelSize(
                R.dimen.view_popup_more_func_icon_height);
        int left = location[0] - imageWidth;
        // For example, an anchor at (600, 100) that is 40px high with a 120×60 icon gives left 480
        // and top 100 − (60 − 40)/2 = 90, so the mask is (480, 90, 600, 150).
        int top = location[1] - (imageHeight - height) / 2;
        config.maskRect = new Rect(left, top, left + imageWidth, top
                + imageHeight);
        PopupWindowUtil.show(R.layout.view_popup_more_func, config,
                new MoreFuncCallback(this, anchor));
    }

    public void showSingerInfoPopup(View anchor) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_singer_info, null);

        int width = CommonUtil.getScreenWidth();
        int screenHeight = CommonUtil.getScreenHeight();
        int statusBarHeight = CommonUtil.getStatusBarHeight();
        // Full screen width and screen height minus the status bar; the last argument makes the
        // popup focusable so it receives touches and back presses.
        final PopupWindow popup = new PopupWindow(view, width, screenHeight - statusBarHeight, true);
        ImageView closeButton = (ImageView) view.findViewById(R.id.iv_room_singer_close);
        ImageView live = (ImageView) view.findViewById(R.id.iv_room_singer_live);
        View follow = view.findViewById(R.id.tv_room_singer_follow);
        ImageView singerAvatar = (ImageView) view.findViewById(R.id.iv_room_singer_avatar);
        TextView singerName = (TextView) view.findViewById(R.id.tv_room_singer_name);
        TextView userInfoText = (TextView) view.findViewById(R.id.tv_room_singer_user_info);
        // Singer info must be present, since its avatar is read without a null check; the name
        // view is filled by the background loader.
        UserRecord singer = RoomModel.getInstance().getSingerInfo();
        loadUserInfo(singer, singerName);
        userInfoText.setText(buildUserInfo(singer));
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(
                        R.drawable.img_user_default_big)
                .setFailureDrawableId(R.drawable.img_user_default_big).build();
        org.xutils.x.image().bind(singerAvatar, CommonModel.getInstance().getServerFileUrl(singer.avatar), options);
        // The live icon's drawable must be an AnimationDrawable; it animates only while the room
        // is live.
        if (RoomModel.getInstance().isLive()) {
            ((AnimationDrawable) live.getDrawable()).start();
        } else {
            ((AnimationDrawable) live.getDrawable()).stop();
        }

        closeButton.setOnClickListener(new CloseSingerListener(this, popup));

        follow.setOnClickListener(new FollowClickListener(this, popup));

        // A semi-transparent black background with alpha 0x66; the popup is placed just below the
        // status bar.
        popup.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, statusBarHeight);
    }
}
