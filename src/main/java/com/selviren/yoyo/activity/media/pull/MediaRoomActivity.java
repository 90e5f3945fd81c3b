/*
 * Activity for watching a streamer's room. initData reads the intent extras and clears the shared
 * RoomModel. initView builds the layout, fragments, gift layer and a DragView, and it reads uid
 * and isFullScreen, so it depends on initData having run first. When the room-info server reply
 * arrives, applyRoomInfo picks full or half screen from the room's client type and hides the
 * loading panel, then handleEnterDir runs the pending entry action once. The isFullScreen field
 * drives the orientation, player height and fragment visibility through setFullScreen, and the
 * neighbours in the hot list decide which drag directions DragView allows.
 */
package com.selviren.yoyo.activity.media.pull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.ServerConnection;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.MediaBaseActivity;
import com.selviren.yoyo.activity.media.pull.View.DragView;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.push.action.mainUi.MainUiFragment;
import com.selviren.yoyo.fragment.room.giftLayer.GiftLayerFragment;
import com.selviren.yoyo.fragment.room.info.halfScreen.RoomHalfScreenInfoFragment;
import com.selviren.yoyo.fragment.room.video.RoomVideoFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;

import java.util.List;

public class MediaRoomActivity extends MediaBaseActivity<MediaRoomActPresenter> {

    /**
     * Streamer uid from the "uid" extra; initView compares it with the logged-in user's uid.
     */
    String uid;
    private String niceId;
    private String roomTag;

    /**
     * Pending entry action from the "dir" extra, which may be null when the extra is absent;
     * handleEnterDir consumes it and resets it to empty.
     */
    private String enterDir = "";

    /**
     * Set by applyRoomInfo when the room's live client is "app"; that case forces full screen.
     */
    protected boolean isAppClient = false;
    private boolean isFullScreen = false;

    private MainUiFragment mainUiFragment;
    private RoomVideoFragment videoFragment;
    private RoomHalfScreenInfoFragment halfScreenInfoFragment;
    private GiftLayerFragment giftLayerFragment;

    View packedOverlay;
    private View packedHint;
    private ImageView packedIcon;
    private TextView packedMessage;
    private TextView closeText;
    private TextView actionText;

    private View errorPanel;
    private ImageView loadingIcon;
    private Button retryButton;
    View playerContainer;
    //播放失败后的操作
    private Button videoRetryButton;

    TextView tipText;


    /**
     * Tip kinds understood by showTip; any other value shows an empty message.
     */
    protected static final int TIP_MOBILE_NETWORK = 0x01;
    protected static final int TIP_POOR_NETWORK = 0x02;
    protected static final int TIP_NETWORK_ERROR = 0x03;

    Bitmap firstBitmap;
    Bitmap secondBitmap;

    DragView dragView;
    /**
     * Starts as DISABLE; createTimerTask only assigns UP, DOWN or ALL, so this class never sets it
     * back to DISABLE.
     */
    private DragView.Model dragModel = DragView.Model.DISABLE;

    @Override
    public void handleClick(View v, Object o) {
    }

    @Override
    public void onServerData(String sid, ServerBinderData data) {
        // Only the room-info reply is handled; room info is applied only when RoomModel reports it
        // initialised, but the entry action is processed either way.
        if (sid.equals("call_server_method_get_room_info")) {
            if (RoomModel.isRoomInit()) {
                applyRoomInfo();
            }
            handleEnterDir();

        }
    }

    /**
     * Pushes the follow state op to both the half-screen and the main UI fragment so the two
     * layouts agree; the toast is optional.
     */
    protected void updateFullScreenViews(boolean op, boolean showToast) {
        halfScreenInfoFragment.setFollowing(op);
        mainUiFragment.setFollowed(op);
        if (showToast) {
            UiHelper.showFollowToast(this, getWindow().getDecorView(), op);
        }
    }

    /**
     * data[0] is a command id and data[1] its parameter; only "134001" is handled.
     */
    public void handleSpecialMessage(String[] data) {

        String cid = data[0];          // cid
        String params = data[1];      // params

        if ("134001".equals(cid)) {
            // params is parsed as an integer and added to the stored count, and the new total is
            // shown in both fragments, e.g. a count of 5 and params "3" gives 8; a non-numeric
            // params makes Integer.parseInt throw NumberFormatException.
            RoomModel.getInstance().addSingerHighLightNum(Integer.parseInt(params));
            halfScreenInfoFragment.setHighlightNum(RoomModel.getInstance().getSingerHighlightNum());
            mainUiFragment.setHighlightNum(RoomModel.getInstance().getSingerHighlightNum());
        }

    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    @Override
    protected void initData() {
        // The shared model is cleared before the extras are read, so values from a previously
        // shown room do not carry over.
        RoomModel.clearRequestCnt();
        RoomModel.clearModel();
        uid = getIntent().getStringExtra("uid");
        niceId = getIntent().getStringExtra("niceId");
        isFullScreen = getIntent().getBooleanExtra("isfullScreen", false);
        enterDir = getIntent().getStringExtra("dir");
    }

    /**
     * Picks the message and the display time: the mobile-network tip lasts 2000 ms and the others
     * 3000 ms; the poor-network tip switches to the error text once ServerConnection.failCount
     * exceeds 2, e.g. failCount 3 gives the error text.
     */
    public void showTip(int type) {
        String msg = "";
        int timeOut = 3000;
        //TIP_MOBILE_NETWORK 移动网络
        if (type == TIP_MOBILE_NETWORK) {
            msg = "您正在使用移动网络,将消耗您的流量哦~";
            timeOut = 2 * 1000;
        } else if (type == TIP_POOR_NETWORK) {
            if (ServerConnection.failCount <= 2) {
                msg = "您当前的网络不太好呦~~";
            } else {
                msg = "网络出错了,请检查网络连接是否正确";
            }
        } else if (type == TIP_NETWORK_ERROR) {
            msg = "网络出错了,请检查网络连接是否正确";
        }
        // The tip is redrawn only when it is hidden or its text changes, so repeating the visible
        // tip leaves it as it is; a pending tipHideTask is removed first so it cannot hide the new
        // tip early.
        if (tipText.getVisibility() != View.VISIBLE || !tipText.getText().equals(msg)) {
            tipText.removeCallbacks(tipHideTask);
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(msg);

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.tip_enter);
            tipText.setAnimation(anim);
            anim.setAnimationListener(new DelayedPostAnimationListener(this, timeOut));
        }
    }

    // index: -1 = previous hot user, 1 = next hot user
    private synchronized void loadAvatar(@android.support.annotation.NonNull String url, final int index) {
        // Loads the neighbour's avatar through xUtils with the memory cache on and a gray
        // placeholder, handing index to BackgroundBlurCallback.
        org.xutils.x.image().loadDrawable(url,
                new org.xutils.image.ImageOptions.Builder()
                        .setLoadingDrawableId(R.mipmap.frag_rank_item_default_gray_image)
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER).setUseMemCache(true).build(), new BackgroundBlurCallback(this, index));
    }

    /**
     * Single hide task shared by showTip and scheduleTipHide; both remove it from tipText first,
     * so at most one copy is queued there.
     */
    Runnable tipHideTask = new HideViewRunnable2(this);

    /**
     * Finds the first entry whose uid equals the current singer's uid (or "" when that is null)
     * and that has a successor, and returns that successor, e.g. [A,B,C] with singer B gives C;
     * singer C, no match or a null list gives null.
     */
    final UserRecord getNextHotUser() {
        List<UserRecord> list = CommonModel.getInstance().getHot();
        UserRecord record;
        for (int i = 0; list != null && i < list.size(); i++) {
            UserRecord current = list.get(i);
            if (current != null && current.uid.equals(RoomModel.getInstance().getSingerUid() != null
                    ? RoomModel.getInstance().getSingerUid() : "") && i < list.size() - 1) {
                LogUtil.info("getNext", "1");
                record = list.get(i + 1);
                return record;
            }
        }
        LogUtil.info("getNext", "0");
        record = null;
        return record;
    }

    /**
     * Mirror of getNextHotUser that returns the predecessor, e.g. [A,B,C] with singer B gives A;
     * singer A gives null.
     */
    final UserRecord getPreviousHotUser() {
        List<UserRecord> list = CommonModel.getInstance().getHot();
        UserRecord record;
        for (int i = 0; list != null && i < list.size(); i++) {
            UserRecord current = list.get(i);
            if (current != null && current.uid.equals(RoomModel.getInstance().getSingerUid() != null
                    ? RoomModel.getInstance().getSingerUid() : "") && i > 0) {
                LogUtil.info("getPre", "1");
                record = list.get(i - 1);
                return record;
            }
        }
        LogUtil.info("getPre", "0");
        record = null;
        return record;
    }

    /**
     * Chooses the drag model from the hot-list neighbours: only a previous user gives UP, only a
     * next user gives DOWN, both give ALL, and neither leaves dragModel unchanged; each
     * neighbour's avatar is loaded with index -1 or 1.
     */
    protected void createTimerTask() {
        UserRecord preHot = getPreviousHotUser();
        UserRecord next = getNextHotUser();

        if (preHot != null) {
            dragModel = DragView.Model.UP;
            loadAvatar(CommonUtils.getAvatarUrl(preHot.avatar), -1);
        }
        if (next != null) {
            dragModel = DragView.Model.DOWN;
            loadAvatar(CommonUtils.getAvatarUrl(next.avatar), 1);
        }

        // With both neighbours present, ALL overrides the DOWN set just above.
        if (preHot != null && next != null) {
            dragModel = DragView.Model.ALL;
        }
        dragView.setModel(dragModel);
    }

    /**
     * Shows the overlay and configures it by the packed value: 1 asks the user to log in, 2 notes
     * that the VIP privilege was used, 3 offers VIP, 4 suggests watching another streamer, and any
     * other value hides the overlay.
     */
    public void updatePackedState() {
        packedOverlay.setVisibility(View.VISIBLE);
        switch (RoomModel.getInstance().getRoomPacked()) {
            case 1: {
                packedHint.setVisibility(View.VISIBLE);
                packedIcon.setImageResource(R.mipmap.room_packed_mark2);
                packedMessage.setText("请登陆后观看");
                actionText.setText(R.string.tv_login);
                // The tag records which string resource the action shows, since actionText is
                // bound to the single "roomPacked" click key in initListener.
                actionText.setTag(Integer.valueOf(R.string.tv_login));
                break;
            }
            case 2: {
                // Case 2 hides the action area and posts HideViewRunnable to run after 2 seconds.
                packedHint.setVisibility(View.GONE);
                packedIcon.setImageResource(R.mipmap.room_packed_mark1);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("已使用")
                        .append(CommonUtils.colorText(getResources().getColor(R.color.mainBaseColor), 0, "VIP"))
                        .append("特权进入房间");
                packedMessage.setText(builder);
                packedOverlay.postDelayed(new HideViewRunnable(this), 2 * 1000L);
                break;
            }
            case 3: {
                packedHint.setVisibility(View.VISIBLE);
                packedIcon.setImageResource(R.mipmap.room_packed_vip_mark);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("开通")
                        .append(CommonUtils.colorText(getResources().getColor(R.color.mainBaseColor), 0, "VIP可使用"))
                        .append("特权进入房间");
                packedMessage.setText(builder);
                actionText.setText(R.string.tv_recharge);
                actionText.setTag(Integer.valueOf(R.string.tv_recharge));
                break;
            }
            case 4: {
                packedHint.setVisibility(View.VISIBLE);
                packedIcon.setImageResource(R.mipmap.room_packed_mark2);
                packedMessage.setText("请观看其他主播");
                actionText.setText(R.string.tv_watch_hot);
                actionText.setTag(Integer.valueOf(R.string.tv_watch_hot));
                break;
            }
            default:
                packedOverlay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Full screen unlocks the orientation and resets the main UI lock, while half screen forces
     * portrait.
     */
    protected void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mainUiFragment.resetLock();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The window flags follow isLandscape, not the argument, so full screen in portrait keeps
        // the status bar.
        if (isLandscape) {
            setStatusBarEnabled(false);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setStatusBarEnabled(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        videoFragment.setFullScreen(isFullScreen);
        // The half-screen info fragment and the main UI fragment receive opposite flags.
        halfScreenInfoFragment.setVisibleState(isFullScreen);
        mainUiFragment.setVisibleState(!isFullScreen);
        ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
        if (isFullScreen) {
            // In full screen the player fills its parent.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // In half screen the player keeps the fixed UiHelper.sLevel instead of filling
            // the parent.
            lp.height = UiHelper.sLevel;
        }
        playerContainer.setLayoutParams(lp);
        // The null check covers calls made before initView has created the gift layer.
        if (giftLayerFragment != null) {
            giftLayerFragment.setFullScreen(isFullScreen);
        }
    }


    @Override
    protected void initView() {
        setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_media_room);
        packedOverlay = findViewById(R.id.overlay);

        packedHint = findViewById(R.id.pay_content);
        packedIcon = (ImageView) findViewById(R.id.icon);
        packedMessage = (TextView) findViewById(R.id.message);
        closeText = (TextView) findViewById(R.id.close);
        actionText = (TextView) findViewById(R.id.action);
        errorPanel = findViewById(R.id.errorPanel);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        retryButton = (Button) findViewById(R.id.retryButton);
        playerContainer = findViewById(R.id.video_container);
        videoRetryButton = (Button) findViewById(R.id.video_retryButton);
        tipText = (TextView) findViewById(R.id.video_status_view);

        // The player, tip and packed overlay start hidden until later calls show them.
        playerContainer.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        packedOverlay.setVisibility(View.GONE);
        mainUiFragment = (MainUiFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_view);
        halfScreenInfoFragment = (RoomHalfScreenInfoFragment) getSupportFragmentManager().findFragmentById(R.id.half_info_fragment_view);

        // 绑定回调
        videoFragment = (RoomVideoFragment) getSupportFragmentManager().findFragmentById(R.id.video_fragment_view);
        videoFragment.setLoadFailedListener(new ShowViewCallback(this));

        // The gift layer starts with the isFullScreen value from the intent; setFullScreen
        // forwards later changes to it.
        giftLayerFragment = new GiftLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen", isFullScreen);
        giftLayerFragment.setArguments(bundle);
        addFragment(giftLayerFragment, R.id.layer_fragment_view, false);
        halfScreenInfoFragment.setVisibleState(true);
        mainUiFragment.setVisibleState(true);
        videoFragment.setVisibleState(true);
        // The loading state stays 1 until applyRoomInfo sets 3.
        setLoadingState(1);

        // DragView is added straight onto the decor view so it covers the whole window; it starts
        // with DISABLE until createTimerTask picks a model.
        dragView = new DragView(this);
        ((ViewGroup) getWindow().getDecorView()).addView(dragView);
        dragView.setModel(dragModel);
        dragView.setWatcher(new MediaRoomDragListener(this));

        // 自己的房间则切换到推流界面
        if (!TextUtils.isEmpty(uid) && uid.equals(UserModel.getInstance().getUid())) {
            Intent intent = new Intent(this, MediaPushActivity.class);
            startActivity(intent);
            finish();
        }
    }

    protected void setLoadingState(int state) {
//        1: 正在加载 2：加载错误 3：正常显示
        errorPanel.setVisibility(View.VISIBLE);
        if (1 == state) {
            loadingIcon.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(
                    this, R.anim.loading_animation);
            loadingIcon.startAnimation(anim);
            anim.start();
        } else if (2 == state) {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (3 == state) {
            loadingIcon.clearAnimation();
            errorPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Each view is bound under a string key; "roomPacked" covers every packed-room action,
        // which actionText's tag tells apart.
        bindClickListener(retryButton, "retry");
        bindClickListener(videoRetryButton, "videoRetry");
        bindClickListener(actionText, "roomPacked");
        bindClickListener(closeText, "close");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats setFullScreen's window-flag logic after a rotation, reading isLandscape after
        // super.onConfigurationChanged has run.
        if (isLandscape) {
            setStatusBarEnabled(false);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setStatusBarEnabled(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's crop service is stopped before the base class tears down.
        getPresenter().stopCropService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen is kept on only while the activity is resumed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs first, but once DragView's detector exists its result replaces super's.
        boolean isConsued = super.onTouchEvent(event);
        if (dragView.getmDect() != null) {
            return dragView.getmDect().onTouchEvent(event);
        }
        return isConsued;
    }

    /**
     * "audience" opens the "audience_more" menu in full screen or tab index 2 in half screen;
     * "contribution" does nothing; any other value is passed to dialogHelper as a menu action.
     */
    public void handleEnterDir() {
        if (!TextUtils.isEmpty(enterDir)) {
            if (enterDir.equals("audience")) {
                if (isFullScreen) {
                    dialogHelper.handleMenuAction("audience_more", isFullScreen);
                } else {
                    halfScreenInfoFragment.setCurrentTab(2);
                }
            } else if (!enterDir.equals("contribution")) {
                dialogHelper.handleMenuAction(enterDir, isFullScreen);
            }
        }
        // Resetting enterDir means a later room-info reply does not repeat the action.
        enterDir = "";
    }

    /**
     * Replaces any pending hide with one posted to run on the next pass of tipText's message
     * queue.
     */
    public void scheduleTipHide() {
        tipText.removeCallbacks(tipHideTask);
        tipText.post(tipHideTask);
    }

    public void applyRoomInfo() {
        // An "app" client forces full screen, otherwise the intent's value is kept, e.g. client
        // "app" with isfullScreen false gives true, which stays in the field.
        isAppClient = "app".equals(RoomModel.getInstance().getRoomInfo().live.client);
        isFullScreen = isAppClient ? true : isFullScreen;
        videoFragment.updateVideoLayout(isAppClient);
        setFullScreen(isFullScreen);
        videoFragment.setVisibleState(false);
        mainUiFragment.setHalfScreenVisible(!isAppClient);
        // State 3 hides the loading panel once the room is set up.
        setLoadingState(3);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void hidePlayer() {
        playerContainer.setVisibility(View.GONE);
        // Hides the player container and sets play state 3 on the video fragment.
        videoFragment.setPlayState(3);
    }

    /**
     * Stops this room's video before the next room's activity starts.
     */
    public void releaseBeforeSwitch() {
        videoFragment.stopVideo();
    }

    public RoomVideoFragment getVideoFragment() {
        return videoFragment;
    }

    public String getUid() {
        return uid;
    }

    public String getNiceId() {
        return niceId;
    }

    public String getRoomTag() {
        return roomTag;
    }
}
