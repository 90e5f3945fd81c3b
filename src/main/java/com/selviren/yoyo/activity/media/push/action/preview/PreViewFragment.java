/*
 * Pre-live preview screen where the broadcaster sets a title, picks share platforms and starts.
 * createView binds views and makes mediaInfoListener the push fragment's dialog host, initView
 * ties click tags to them, and initData registers a location receiver that onDestroy removes.
 * Platform choice lives in platformSelected, which selectPlatform keeps in step with the icons.
 * shareOrStartLive either opens one share or, with no platform chosen, asks the presenter to
 * start, while handleClick here reacts only to switch_camera and exit.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.PushDialogListener;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.push.action.mainUi.MainUiFragment;
import com.selviren.yoyo.activity.media.push.controller.CameraMessageHandler;
import com.selviren.yoyo.activity.media.push.controller.LiveRoomManager;
import com.selviren.yoyo.activity.media.utils.BubbleTip;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.controller.Plug_inController;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;

public class PreViewFragment extends BaseFragment<PreViewPresenter> implements View.OnTouchListener {

    /**
     * Indexes 0..4 map to wechatground, wechat, qq, qzone and sina in initView, and selectPlatform
     * and the share switch use the same order. The array starts with index 0 flagged, and
     * shareOrStartLive reads the array, not the icons.
     */
    ImageView[] platformIcons = new ImageView[5];
    boolean[] platformSelected = new boolean[]{true, false, false, false, false};
    private View switchCameraButton;
    private View exitButton;
    private View brightButton;
    private View locationView;
    private TextView locationLabel;
    private EditText titleEdit;
    private TextView startButton;
    private TextView ruleLabel;
    private TextView ruleButton;
    /**
     * The share callback, dialog listener and location receiver are each built once per fragment
     * and handed out in shareOrStartLive, createView and initData.
     */
    private AuthCallback shareListener = new ShareCallback(this);
    private PushDialogListener mediaInfoListener = new PreviewDialogListener(this);
    private BroadcastReceiver locationReceiver = new LocationReceiver(this);
    /**
     * Static, so all instances share one handler bound to the looper of the thread that first
     * loads the class; setControlsVisible and onResume post delayed tasks to it.
     */
    private static Handler handler = new Handler();

    // true hides the title input, share row and start button
    void setControlsVisible(boolean visible) {
        // Does nothing when the view isn't there yet or anymore.
        if (getView() != null) {
            titleEdit.setVisibility(visible ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.ll_live_push_adva_line).setVisibility(visible ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.tv_live_push_start).setVisibility(visible ? View.GONE : View.VISIBLE);
            ((View) getView().findViewById(R.id.tv_live_push_btns_observe).getParent()).setVisibility(visible ? View.GONE : View.VISIBLE);
            // Only showing the controls schedules ClearSelectionTask, 350 ms later; onResume calls
            // this with true, so each resume hides the controls without scheduling it.
            if (!visible) {
                handler.postDelayed(new ClearSelectionTask(this), 350L);
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // With a null root, attachToRoot has no effect and the inflated layout itself is returned.
        View v = inflater.inflate(R.layout.live_push_fragment_preview, null, true);
        switchCameraButton = v.findViewById(R.id.tv_live_push_switch_camera);
        exitButton = v.findViewById(R.id.tv_live_push_exit);
        brightButton = v.findViewById(R.id.tv_live_push_glow);
        locationView = v.findViewById(R.id.ll_live_push_location);
        locationLabel = (TextView) v.findViewById(R.id.tv_live_push_location);
        titleEdit = (EditText) v.findViewById(R.id.tv_live_push_title);
        platformIcons[0] = (ImageView) v.findViewById(R.id.iv_live_push_live_share0);
        platformIcons[1] = (ImageView) v.findViewById(R.id.iv_live_push_live_share1);
        platformIcons[2] = (ImageView) v.findViewById(R.id.iv_live_push_live_share2);
        platformIcons[3] = (ImageView) v.findViewById(R.id.iv_live_push_live_share3);
        platformIcons[4] = (ImageView) v.findViewById(R.id.iv_live_push_live_share4);
        startButton = (TextView) v.findViewById(R.id.tv_live_push_start);
        ruleLabel = (TextView) v.findViewById(R.id.tv_live_push_rule_text);
        ruleButton = (TextView) v.findViewById(R.id.tv_live_push_btns_observe);
        v.setOnTouchListener(this);
        // Shown until setLocationLabel is called again.
        setLocationLabel("悠悠星球");
        // Locks the activity to portrait, then hands mediaInfoListener to the push fragment; the
        // host must be a MediaPushActivity for the cast.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((MediaPushActivity) getActivity()).getPushFragment()
                .setDialogHost(mediaInfoListener);
        return v;
    }

    /**
     * Each line stores !icon.isSelected() && index == i into both the array and the icon, so the
     * tapped platform toggles and every other one is cleared. Example: starting from
     * [true,false,false,false,false], index 2 gives [false,false,true,false,false] and the QQ "on"
     * tip over icon 2; index 2 again gives all false and the "off" tip. index must be 0..4: any
     * other value clears all five and then fails on platformIcons[index].
     */
    protected void selectPlatform(int index) {
        platformIcons[0].setSelected(platformSelected[0] = !platformIcons[0].isSelected() && index == 0);
        platformIcons[1].setSelected(platformSelected[1] = !platformIcons[1].isSelected() && index == 1);
        platformIcons[2].setSelected(platformSelected[2] = !platformIcons[2].isSelected() && index == 2);
        platformIcons[3].setSelected(platformSelected[3] = !platformIcons[3].isSelected() && index == 3);
        platformIcons[4].setSelected(platformSelected[4] = !platformIcons[4].isSelected() && index == 4);
        String tipStr = null;
        if (index == 0 && platformSelected[0]) {
            tipStr = "朋友圈分享已经开启";
            showShareToast(tipStr, platformIcons[0]);
        } else if (index == 1 && platformSelected[1]) {
            tipStr = "微信分享已经开启";
            showShareToast(tipStr, platformIcons[1]);
        } else if (index == 2 && platformSelected[2]) {
            tipStr = "QQ分享已经开启";
            showShareToast(tipStr, platformIcons[2]);
        } else if (index == 3 && platformSelected[3]) {
            tipStr = "QQ空间分享已经开启";
            showShareToast(tipStr, platformIcons[3]);
        } else if (index == 4 && platformSelected[4]) {
            tipStr = "新浪微博分享已经开启";
            showShareToast(tipStr, platformIcons[4]);
        } else {
            switch (index) {
                case 0:
                    tipStr = "朋友圈" + "分享已关闭";
                    break;
                case 1:
                    tipStr = "微信" + "分享已关闭";
                    break;
                case 2:
                    tipStr = "QQ" + "分享已关闭";
                    break;
                case 3:
                    tipStr = "QQ空间" + "分享已关闭";
                    break;
                case 4:
                    tipStr = "新浪微博" + "分享已关闭";
                    break;
            }
            showShareToast(tipStr, platformIcons[index]);
        }
    }

    /**
     * The view argument isn't read; it only sends a flash-on message.
     */
    protected void turnOnFlash(View view) {
        CameraMessageHandler.sendFlash(true);
    }

    @Override
    public void handleClick(View view, Object data) {
        String tag = (String) data;
        // switch_camera sends CameraMessageHandler.sendFinish; other tags, including the platform
        // and start tags bound in initView, get nothing here.
        if ("switch_camera".equals(tag)) {
            CameraMessageHandler.sendFinish();
        } else if ("exit".equals(tag)) {
            getActivity().finish();
        }
    }

    protected void setTitleText(@NonNull CharSequence text) {
        // Empty text leaves the current title; otherwise the caret moves to the end.
        if (!TextUtils.isEmpty(text)) {
            titleEdit.setText(text);
            titleEdit.setSelection(text.length());
        }
    }

    protected void showShareToast(String str, View target) {
        // Null or empty text shows nothing; otherwise a bubble appears over target for 3000 ms.
        if (!TextUtils.isEmpty(str)) {
            BubbleTip.make(getActivity(), str, 3 * 1000L).setBgColor(0x960096ff).show(target);
        }
    }

    @Override
    public void onServerData(String event, ServerBinderData data) {
    }

    protected void setLocationLabel(String label) {
        // Null or empty hides the label rather than showing blank text.
        if (TextUtils.isEmpty(label)) {
            locationLabel.setVisibility(View.GONE);
        } else {
            locationLabel.setVisibility(View.VISIBLE);
            locationLabel.setText(label);
        }
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviren.yoyo.action.location");
        // Local broadcast only; onDestroy unregisters the same receiver instance.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(locationReceiver, filter);
    }

    @Override
    protected void initView() {
        // The first five tags follow the platformIcons index order.
        bindClickListener(platformIcons[0], "wechatground");
        bindClickListener(platformIcons[1], "wechat");
        bindClickListener(platformIcons[2], "qq");
        bindClickListener(platformIcons[3], "qzone");
        bindClickListener(platformIcons[4], "sina");
        bindClickListener(startButton, "start");
        bindClickListener(switchCameraButton, "switch_camera");
        bindClickListener(exitButton, "exit");
        bindClickListener(ruleButton, "rule");
        bindClickListener(brightButton, "bright");
        // Bound on the location view's parent, so taps anywhere in that row count.
        bindClickListener((ViewGroup) locationView.getParent(), "location");
    }

    protected CharSequence getTitleText() {
        return titleEdit.getText();
    }

    protected void shareOrStartLive() {
        // Example: an empty title shows a toast; a title with no singer uid does nothing;
        // otherwise, with the default selection only index 0 is set, so the wechatMomount share
        // opens and the method returns without starting.
        if (TextUtils.isEmpty(getTitleText().toString())) {
            ToastUtil.showToast(getActivity(), "直播标题不能为空");
        } else if (!TextUtils.isEmpty(RoomModel.getInstance().getSingerUid())) {
            // Only the first selected platform is shared per call; every case returns, so
            // startLive is reached only when all five are off.
            for (int i = 0; i < platformSelected.length; i++) {
                if (platformSelected[i]) {
                    UserRecord user = RoomModel.getInstance().getSingerInfo();
                    Plug_in.ShareBody body = new Plug_in.ShareBody();
                    body.imageUrl = CommonUtils.getAvatarUrl(user.avatar);
                    // The link ends with the singer's niceId, and the avatar URL comes from
                    // CommonUtils.
                    body.url = "http://www.live.example/h5/" + user.niceId;
                    body.content = "让世界分享你的美-" + user.alias + "_正在悠悠直播，快来一起看";
                    body.title = "【" + user.alias + "】在这等你";
                    switch (i) {
                        case 0:
                            Plug_inController.share(getActivity(), Plug_in.Name.wechatMomount, body, shareListener);
                            return;
                        case 1:
                            Plug_inController.share(getActivity(), Plug_in.Name.wechat, body, shareListener);
                            return;
                        case 2:
                            Plug_inController.share(getActivity(), Plug_in.Name.qq, body, shareListener);
                            return;
                        case 3:
                            Plug_inController.share(getActivity(), Plug_in.Name.qzone, body, shareListener);
                            return;
                        case 4:
                            Plug_inController.share(getActivity(), Plug_in.Name.sina, body, shareListener);
                            return;
                        default:
                            return;
                    }
                }
            }
            getPresenter().startLive();
        }
    }

    /**
     * Replaces this screen with MainUiFragment, sends the session tag as the title to the camera
     * handler and keeps portrait.
     */
    protected void goToMainUi() {
        ((MediaPushActivity) getActivity()).showFragment((Fragment) new MainUiFragment());
        CameraMessageHandler.sendTitle(LiveRoomManager.getInstance().getSessionTag());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void startLiveWithTitle() {
        // Sends the current title text to the presenter's updateTitle; no empty check happens
        // here.
        String title = getTitleText().toString();
        getPresenter().updateTitle(title);
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the decor view's window token, only when the input method
        // reports active.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes requestLocation from onResume and the receiver registration from initData.
        super.onDestroy();
        getPresenter().stopLocation();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the same soft-input mode as onViewCreated and clears Plug_inController's listeners.
        getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Plug_inController.resetListeners();
    }

    @Override
    public void onResume() {
        // Each resume asks for location again, hides the controls, and schedules
        // DelayedBeautyRunnable 500 ms later.
        super.onResume();
        getPresenter().requestLocation();
        setControlsVisible(true);
        handler.postDelayed(new DelayedBeautyRunnable(this), 500L);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the root view hides the keyboard; returning false lets the touch carry on
        // to other handlers.
        hideKeyboard();
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard starts hidden and the window pans rather than resizes when it opens.
        getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

}
