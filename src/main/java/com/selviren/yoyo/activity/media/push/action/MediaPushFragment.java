/*
 * Hosts a full-screen SurfaceView preview for live pushing and drives a bc.a_2 pusher through it.
 * onCreate picks the camera facing from CameraBitrateController's facing code, and removes the
 * fragment for code 0. onActivityCreated then builds the pusher from the controller's width,
 * height, fps and bitrate, attaches the surface and event handler, and turns beauty on. After
 * that, commands arrive as Handler messages, and handleMessage routes them by what and by arg2.
 * The isPrepared and isPushing flags gate most pusher calls, and onStop and onResume cooperate to
 * resend the last URL after the fragment comes back.
 */
package com.selviren.yoyo.activity.media.push.action;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bc.j_2;

import com.selviren.yoyo.activity.media.push.controller.CameraBitrateController;
import com.selviren.yoyo.activity.media.push.controller.CameraBitrate;
import com.selviren.yoyo.activity.media.push.controller.CameraMessageHandler;
import com.selviren.yoyo.activity.media.utils.AlertUtils;

/**
 * 推流直播业务处理
 */
public class MediaPushFragment extends Fragment implements
        View.OnTouchListener,
        Handler.Callback {
    private SurfaceView surfaceView;
    private FragmentActivity activity = null;
    /**
     * Null until initPusher assigns it, and null again after onDestroy releases it, so most
     * callers check it before use.
     */
    bc.a_2 pusher;
    /**
     * Set from the controller's facing code in onCreate: -1 for code 0 and back for codes 1 and 3.
     * Any other code keeps this default. switchCamera flips it between front and back.
     */
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean beautyEnabled = true;

    private CameraBitrateController bitrateController = CameraBitrateController.getInstance();
    private j_2 eventHandler = null;
    private GestureDetectorCompat gestureDetector = null;

    /**
     * isPushing and isPrepared are set from status messages and cleared on stop or destroy.
     * resumePending and pendingUrl let onResume resend the last URL that setPushUrl accepted.
     */
    boolean isPushing = false;
    private boolean isPrepared = false;
    private boolean resumePending = false;
    private boolean flashOn = false;  // 闪光灯状态
    String pendingUrl = "";

    /**
     * 美颜参数对调窗口
     */
    private BeautyChangeListener beautyListener = new FragmentBeautyListener(this);

    /**
     * The same object is registered as both the gesture and the double-tap listener in onCreate.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new PushGestureListener(this);

    /**
     * Two independent switches: what selects an action and arg2 selects a dialog, so one message
     * can do both. For example, what 81 with arg2 9 uses obj as the push URL and as the toast
     * text. Unmatched codes do nothing, and the method returns true for every message.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 11:
                updateStatus(message.arg1);
                break;
            case 51:
                applyState(message.arg1);
                break;
            case 81:
                setPushUrl((String) message.obj);
                break;
            case 82:
                stopPushing();
                break;
            case 83:
                switchCamera();
                break;
            case 84:
                toggleFlash();
                break;
            case 85:
                setMuted((Boolean) message.obj);
                break;
            case 86:
                setVideoPaused((Boolean) message.obj);
                break;
            case 87:
                // A null obj is treated as false, which turns beauty off.
                setBeautyEnabled(message.obj != null ? (Boolean) message.obj : false);
                break;
            // Finishes the host activity, which in turn leads to onDestroy releasing the pusher.
            case -1111:
                getActivity().finish();
                break;
        }
        switch (message.arg2) {
            case 8:
                showAlert((String) message.obj);
                break;
            case 9:
                showToast((String) message.obj);
                break;
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so surfaceView already exists when initPusher passes its holder
        // to the pusher.
        initPusher();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Created before initPusher runs, because initPusher registers it with the pusher.
        eventHandler = new PushStateListener(CameraMessageHandler.getInstance(this));

        switch (bitrateController.getCameraFacingCode()) {
            case 1:
            case 3:
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            case 0:
                // 纯语音模式不需要摄像头画面
                cameraFacing = -1;
                // The removal is only committed here, so the rest of onCreate still runs and
                // builds the gesture detector.
                activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
        }

        gestureDetector = new GestureDetectorCompat(activity, gestureListener);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The surface fills a FrameLayout and keeps the screen on. Touches on the layout reach
        // onTouch and from there the gesture detector.
        SurfaceView view = new SurfaceView(activity);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        );
        view.setKeepScreenOn(true);
        FrameLayout layout = new FrameLayout(activity);
        this.surfaceView = view;
        layout.addView(view);
        layout.setOnTouchListener(this);
        return layout;
    }

    @Override
    public void onDestroy() {
        logDebug("===========> onDestroy()");
        // Stops pushing before releasing any created pusher, and releases the session last.
        if (isPushing) {
            pusher.k();
            isPushing = false;
        }
        if (pusher != null) {
            pusher.l();
            pusher = null;
            eventHandler = null;
            isPrepared = false;
        }
        CameraMessageHandler.reset();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // resumePending is set only by onStop, after it called k() while pushing. The replay goes
        // through setPushUrl, so it does nothing unless isPrepared is true and pendingUrl is
        // non-empty.
        if (resumePending) {
            resumePending = false;
            setPushUrl(pendingUrl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isPushing && pusher != null) {
            pusher.k();
            isPushing = false;
            resumePending = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * @param status 推流状态
     */
    private void updateStatus(int status) {
        // Codes 12 and 13 clear isPrepared and isPushing. Codes 101, 102, 104 and 105 set
        // isPushing to whatever pusher.k() returns. Other codes are ignored.
        switch (status) {
            case 12:
                isPrepared = false;
                break;
            case 13:
                isPushing = false;
                break;
            case 101:
                isPushing = pusher.k();
                break;
            case 102:
                isPushing = pusher.k();
                break;
            case 104:
                isPushing = pusher.k();
                break;
            case 105:
                isPushing = pusher.k();
                break;
        }
    }

    private void logDebug(Object msg) {
        Log.d("Push TAG", "log: " + msg);
    }

    private void applyState(int status) {
        // setPushUrl only takes effect once code 52 has set isPrepared, and setMuted,
        // setVideoPaused and stopPushing need code 53 or a true k() result.
        switch (status) {
            case 52:
                isPrepared = true;
                break;
            case 53:
                isPushing = true;
                break;
        }
    }

    /**
     * 禁止音
     */
    private void setMuted(boolean disabled) {
        if (isPushing && pusher != null) {
            pusher.b(disabled);
        }
    }

    /**
     * 创建直播推流对象
     */
    private void initPusher() {
        try {
            CameraBitrate config = bitrateController.pickSettings(getResources());
            // SDK levels above JELLY_BEAN_MR2 (API 18) get bc.b_2 plus d(true), while older ones
            // get bc.f_2. Both use the same config values and facing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                pusher = new bc.b_2(activity,
                        config.width, config.height,
                        config.fps, config.bitrate, cameraFacing
                );
                pusher.d(true);
            } else {
                pusher = new bc.f_2(activity,
                        config.width, config.height,
                        config.fps, config.bitrate, cameraFacing
                );
            }

            if (pusher == null) {
                AlertUtils.showToast(getActivity(), "推流播放器初始化失败");
                CameraMessageHandler.sendReconnectDelayed(2000);
                return;
            }
            // The surface holder and event handler are attached before j() is called.
            pusher.a(surfaceView.getHolder());
            pusher.a(eventHandler);
            pusher.j();
        } catch (Exception e) {
            // Handled as a pusher that could not be made.
            AlertUtils.showToast(getActivity(), "推流播放器初始化失败");
            // Schedules a reconnect message two seconds later instead of rethrowing, and skips
            // enabling beauty.
            CameraMessageHandler.sendReconnectDelayed(2000);
            return;
        }
        // It returns early if pusher is still null.
        setBeautyEnabled(true);
    }

    /**
     * 设置推流地址,并开始推流
     */
    private void setPushUrl(String url) {
        if (isPrepared && pusher != null && !TextUtils.isEmpty(url)) {
            bc.a_2 p = pusher;
            // pendingUrl is updated only when the call goes through, so rejected calls keep the
            // previous URL for onResume.
            pendingUrl = url;
            p.a(url);
        }
    }

    private void setVideoPaused(boolean paused) {
        if (isPushing && pusher != null) {
            pusher.c(paused);
        }
    }

    /**
     * 停止推流
     */
    private void stopPushing() {
        if (!isPushing || pusher == null) {
            return;
        }
        pusher.k();
        isPushing = false;
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        if (pusher == null) {
            return;
        }
        // Switching needs facing code 3 and a true pusher.a() result. The new facing is kept in
        // cameraFacing so toggleFlash can check it.
        if (bitrateController.getCameraFacingCode() == 3 && pusher.a()) {
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            pusher.a(cameraFacing);
        } else {
            showToast("当前视频环境下不支持摄像头切换");
        }
    }

    /**
     * 闪光灯: 打开/关闭
     */
    private void toggleFlash() {
        if (pusher == null) {
            return;
        }
        // Only allowed on the back camera. flashOn is flipped before the call and flipped back if
        // the call throws, so isFlashOn matches the last call that succeeded.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            try {
                flashOn = !flashOn;
                pusher.a(flashOn);
            } catch (Exception e) {
                flashOn = !flashOn;
                e.printStackTrace();
            }
        } else {
            showToast("当前模式下无法打开闪光灯");
        }
    }

    /**
     * 显示美颜参数调整窗口.
     */
    private void showBeautyWindow() {
        // Uses the same SDK cut-off as initPusher. The dialog reports changes to beautyListener
        // and is tagged with its class name in the fragment manager.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                BeautyEffectWindow window = new BeautyEffectWindow();
                window.setChangeListener(beautyListener);
                window.show(activity.getSupportFragmentManager(), BeautyEffectWindow.class.getName());
            } else {
                showToast("当前模式下不支持美颜");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹窗提示
     */
    public void showAlert(@NonNull String message) {
        // ConfirmClickListener receives this fragment, so the dialog's confirm action can act on
        // it.
        AlertUtils.showDialog(activity, "提 示", message, new ConfirmClickListener(this));
    }

    /**
     * 显示Toast消息
     */
    public void showToast(@NonNull String message) {
        AlertUtils.showToast(activity, message);
    }


    /**
     * Does nothing while pusher is null, and beautyEnabled keeps its old value then. On newer
     * SDKs, true sends (1, 1, 0) and false sends all zeros to pusher.a. Older SDKs force the flag
     * to false and show a toast.
     */
    public void setBeautyEnabled(boolean beautyEnabled) {
        if (pusher==null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.beautyEnabled = beautyEnabled;
            if (this.beautyEnabled) {
                pusher.a(1.0f, 1.0f, 0.0f);
            } else {
                pusher.a(0.0f, 0.0f, 0.0f);
            }
        } else {
            this.beautyEnabled = false;
            showToast("系统版本过低，暂不支持美白");
        }
    }

    protected boolean isBeautyEnabled() {
        return this.beautyEnabled;
    }

    public boolean isFlashOn() {
        return flashOn;
    }


}
