/*
 * Hosts the room's video player and the live, rest and offline-replay overlays. setPlayState is
 * the single switch: it picks the stream URL from RoomModel, shows the matching overlay and
 * starts, stops or reloads the player. It is called from the presenter's live-status event, from
 * VideoPlayerListener callbacks and from updatePlayState. updateVideoLayout sizes the container so
 * the video fills the screen at its aspect ratio and crops the overflow, and it runs again on size
 * and configuration changes. createView must run before any of these, because it sets the view
 * references they use.
 */
package com.selviren.yoyo.fragment.room.video;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.MediaBaseActivity;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.video.KsyVideoView;
import com.selviren.yoyo.view.video.YoyoBaseVideoView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RoomVideoFragment extends BaseFragment<RoomVideoPresenter> {

    /**
     * Package-visible so VideoDestroyTask can destroy the player directly.
     */
    YoyoBaseVideoView videoView;
    private View videoContainer;
    private View liveView;
    private View restView;
    private View offlineView;

    public static final int STATE_ANCHOR_REST = 0x01;
    public static final int STATE_LIVE = 0x02;
    public static final int STATE_RELOAD = 0x03;
    public static final int STATE_LOAD_SUCCESS = 0x04;
    public static final int STATE_CLOSE_VIDEO = 0x05;
    public static final int STATE_LOAD_FAILED = 0x06;
    public static final int STATE_REPLAY = 0x07;

    /**
     * Aspect ratio of the current video, 4:3 until VideoPlayerListener.onSizeChanged stores the
     * real size; updateVideoLayout uses only the ratio.
     */
    int videoWidth = 4;
    int videoHeight =3;
    /**
     * Last expansion state, kept so onConfigurationChanged can redo the same layout.
     */
    boolean isExpanded = false;

    private static String TAG2 = "RoomVideoFragment";
    private LoadFailedListener loadFailedListener;
    private int screenWidth;
    private int screenHeight;

    private boolean isFullScreen = false;

    /**
     * Builds the player view to fill the container and inserts it at index 0, so any other
     * children of the container are drawn above it; its listener routes player events back into
     * this fragment.
     */
    public void createVideoView() {
        videoView = new KsyVideoView(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        videoView.getVideoView().setLayoutParams(lp);
        ((ViewGroup)videoContainer).addView(videoView.getVideoView(), 0);
        videoView.setListener(new VideoPlayerListener(this));
    }

    @Override
    protected void initData() {
        // screenWidth takes the screen height less the status bar, and screenHeight takes the
        // screen width; these are the same values updateVideoLayout uses when not in landscape.
        screenWidth = CommonUtil.getScreenHeight() - CommonUtil.getStatusBarHeight();
        screenHeight = CommonUtil.getScreenWidth();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_room_video, null);
        videoContainer = v.findViewById(R.id.view_fragment_room_video);
        liveView = v.findViewById(R.id.layout_room_live_video);
        restView = v.findViewById(R.id.layout_room_rest_video);
        offlineView = v.findViewById(R.id.layout_room_offline_video);
        // The replay overlay starts hidden; setPlayState shows it only when a recorded video is
        // played.
        offlineView.setVisibility(View.GONE);
        // Needs videoContainer, so it must follow the lookups above.
        createVideoView();
        return v;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void handleClick(View v, Object eventTag) {

    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * 设置播放状态
     */
    public void setPlayState(int state) {
        // All overlays are hidden first, so each state shows only the one it needs.
        liveView.setVisibility(View.GONE);
        restView.setVisibility(View.GONE);
        offlineView.setVisibility(View.GONE);
        // Stays empty when the room is not live and has no recording URL.
        String rtmpUrl = "";
        if(RoomModel.getInstance().isLive()){
            rtmpUrl = RoomModel.getInstance().getRoomInfo().rtmpUrl;
        } else if(!TextUtils.isEmpty(RoomModel.getInstance().getRoomInfo().offlineVideoUrl)){//主播未开播，可播放录像
            rtmpUrl = RoomModel.getInstance().getRoomInfo().offlineVideoUrl;
            offlineView.setVisibility(View.VISIBLE);
            if(state==STATE_ANCHOR_REST){//如果是由休息状态切换过来，设置状态为录像播放中
                state = STATE_REPLAY;
            }
        }
        switch (state) {
            case STATE_REPLAY: // 录像播放中，继续按直播流程播放
                LogUtil.error(TAG2, "录像播放中:" + rtmpUrl);
            case STATE_LIVE: // 直播中
                LogUtil.error(TAG2, "主播直播中:"+rtmpUrl);
                liveView.setVisibility(View.VISIBLE);
                // Opens a new playback-data session tagged with the room and user before the
                // stream starts; the rest case and onDestroy close it with videoPlayerDataEnd.
                videoView.videoPlayerDataStart();
                videoView.getVideoPlayerData().setRoomId(RoomModel.getInstance().getRoomId());
                videoView.getVideoPlayerData().setUserId(UserModel.getInstance().getUid());
                videoView.start(rtmpUrl);
                break;
            // The host is cast here without a check, so this state needs a MediaBaseActivity host;
            // its timer is stopped along with the player and its data session.
            case STATE_ANCHOR_REST: // 休息中
                ((MediaBaseActivity)getActivity()).stopTimer();
                LogUtil.error(TAG2, "主播休息中");
                restView.setVisibility(View.VISIBLE);
                videoView.stop();
                videoView.videoPlayerDataEnd();
                break;
            case STATE_RELOAD:
                liveView.setVisibility(View.VISIBLE);
                LogUtil.error(TAG2, "直播重新加载:" + rtmpUrl);
                // Reloads the player with the current URL without opening a new playback-data
                // session.
                videoView.reload(rtmpUrl);
                break;
            case STATE_LOAD_SUCCESS:
                // Starts the host's timer at the current time in seconds minus RoomModel's start
                // time, e.g. now 1000 and start 940 give 60; this is skipped when the room is not
                // live or the host is not a MediaBaseActivity.
                if (RoomModel.getInstance().isLive() && getActivity() != null && getActivity() instanceof MediaBaseActivity)
                    ((MediaBaseActivity) getActivity()).startTimer(System.currentTimeMillis() / 1000 - RoomModel.getInstance().getStartTime());
                LogUtil.error(TAG2, "直播加载成功");
                break;
            case STATE_CLOSE_VIDEO:
                LogUtil.error(TAG2, "选择关闭视频");
                break;
            case STATE_LOAD_FAILED:
                LogUtil.error(TAG2, "直播加载失败");
                // With a null listener, failures are only logged.
                if(loadFailedListener != null){
                    loadFailedListener.onLoadFailed();
                }
                break;
        }
    }

    public void setLoadFailedListener(LoadFailedListener loadFailedListener) {
        this.loadFailedListener = loadFailedListener;
    }

    @Override
    public void onServerData(String key, ServerBinderData rec) {
        if(key.equals("call_server_method_get_room_info")){

        }
    }

    /**
     * Stops playback only; the playback-data session and the overlays are left as they are.
     */
    public void stopVideo(){
        videoView.stop();
    }

    /**
     * 刷新缩放状态
     */
    public void updateVideoLayout(boolean isExpanded) {
        this.isExpanded = isExpanded;
        MarginLayoutParams lp = (MarginLayoutParams)videoContainer.getLayoutParams();
        if (isExpanded) { // 展开
            // Screen sizes are read again on each call; landscape uses the full screen height,
            // otherwise the status bar is subtracted.
            if (isLandscape) {
                screenWidth = CommonUtil.getScreenHeight();
                screenHeight = CommonUtil.getScreenWidth();
            } else {
                screenWidth = CommonUtil.getScreenHeight() - CommonUtil.getStatusBarHeight();
                screenHeight = CommonUtil.getScreenWidth();
            }

            if (isFullScreen) { // 全屏
                // Full screen ignores the aspect ratio and stretches the container to its parent.
                lp.width = LayoutParams.MATCH_PARENT;
                lp.height = LayoutParams.MATCH_PARENT;
            } else if (screenHeight * videoHeight > videoWidth * screenWidth) { // 按高度处理缩放 （横边裁切）
                lp.width = LayoutParams.MATCH_PARENT;
                lp.height = screenHeight * videoHeight / videoWidth;
                lp.leftMargin = 0;
                lp.topMargin = -(lp.height - screenWidth) / 2;
            } else {
                // Otherwise the width is scaled from the height and centered with a negative left
                // margin. E.g. the same screen at the default 4:3 gives width 1800*4/3=2400; with
                // getScreenWidth() at 1080, leftMargin is -(2400-1080)/2=-660.
                lp.width = screenWidth * videoWidth / videoHeight; // 按宽度处理缩放（竖边裁切）
                lp.height = LayoutParams.MATCH_PARENT;
                lp.topMargin = 0;
                lp.leftMargin = -(lp.width - CommonUtil.getScreenWidth()) / 2;
            }
        } else { // 缩小
            // Collapsed: full width, the fixed UiHelper.sLevel height and no offset.
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = UiHelper.sLevel;
            lp.topMargin = 0;
            lp.leftMargin = 0;
        }
        videoContainer.setLayoutParams(lp);

        // In full screen the player is told the display rotation, mapped from the Surface
        // constants to degrees.
        if (isFullScreen) {
            int rotation =  getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    rotation = 0;
                    break;
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
            }
            videoView.setRotateDegree(rotation);
        }

        MarginLayoutParams offlinePm = (MarginLayoutParams)offlineView.getLayoutParams();
        if(isExpanded){
            // The replay overlay sits lower when expanded: 86dp against 58dp when collapsed.
            offlinePm.topMargin = CommonUtil.dipToPixels(86.0F);
        } else {
            offlinePm.topMargin = CommonUtil.dipToPixels(58.0F);
        }
        offlineView.setLayoutParams(offlinePm);
    }

    /** 刷新状态-用于网络类型变化*/
    public void updatePlayState() {
        // Only a live room with a network connection restarts the stream; with no connection
        // nothing changes.
        if (RoomModel.getInstance().isLive()) {
            boolean NETWORK_FLAG = CommonUtil.isWifiAvailable(getActivity());
            if (CommonUtil.isNetworkConnected((Context) getActivity())) {
                // A connection that is not Wi-Fi raises network_type_changed before the stream
                // restarts.
                if (!NETWORK_FLAG) {
                    dispatchEvent("network_type_changed");
                }
                setPlayState(STATE_LIVE);
            }
        } else {
            setPlayState(STATE_ANCHOR_REST);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the current expansion so the sizes follow the new orientation.
        updateVideoLayout(isExpanded);
    }

    @Override
    public void onDestroy() {
        // Ends the playback-data session on the calling thread, then destroys the player on a
        // one-shot background thread; shutdown still lets the queued task run, and the thread ends
        // after it.
        videoView.videoPlayerDataEnd();
        ExecutorService destroyExecutor = Executors.newSingleThreadExecutor();
        destroyExecutor.execute(new VideoDestroyTask(this));
        destroyExecutor.shutdown();
        super.onDestroy();
    }
}
