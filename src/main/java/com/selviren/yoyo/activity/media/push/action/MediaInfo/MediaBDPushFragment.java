/*
 * Runs a camera preview and live push on the app.live recorder classes and exposes the
 * MediaPushView controls over it. onCreate builds the recorder listener and gesture detector and
 * sets the camera mode. onCreateView builds the SurfaceView, and onActivityCreated creates the
 * recorder and starts the preview. handleMessage takes command codes in what, and status or event
 * codes in arg1 under what 11 and 51. It keeps the previewReady and streaming flags that gate most
 * other calls. BdBeautyListener, BdGestureListener and BdDialogCallback share the package-private
 * pusher, beautyActive, streaming and lastUrl.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import app.live.BaseRecorder;
import app.live.LiveConfig;
import app.live.LiveRecorder;
import app.live.LiveSession;
import app.live.RecordingSession;
import app.live.RecordListener;

import com.selviren.yoyo.activity.media.push.action.BeautyChangeListener;
import com.selviren.yoyo.activity.media.push.action.BeautyEffectWindow;
import com.selviren.yoyo.activity.media.push.action.PushStateListener;
import com.selviren.yoyo.activity.media.push.controller.CameraBitrate;
import com.selviren.yoyo.activity.media.push.controller.CameraBitrateController;
import com.selviren.yoyo.activity.media.push.controller.CameraMessageHandler;
import com.selviren.yoyo.activity.media.utils.AlertUtils;

public class MediaBDPushFragment extends Fragment implements Handler.Callback, View.OnTouchListener, MediaPushView
{
    private FragmentActivity activity = null;
    /**
     * 0 is what isBackCamera reports as back and the only mode where setFlashOn uses the torch.
     * startPusher sets 1 and switchCamera toggles between 1 and 0. onCreate sets -1 when the
     * facing code is 0.
     */
    int cameraMode = 0;
    boolean beautyActive = false;

    /**
     * Created in startPusher and nulled in releasePusher's finally block, so methods reached by
     * messages check it for null first.
     */
    BaseRecorder pusher;
    private SurfaceView surfaceView = null;
    private PushDialogListener dialogHost;
    private CameraBitrateController bitrateController = CameraBitrateController.getInstance();
    private RecordListener pushCallback = null;
    private GestureDetectorCompat gestureDetector = null;

    /**
     * Set by event 53 and cleared by event 54, status codes 13, 101, 102, 104 and 105, and
     * onDestroy.
     */
    boolean streaming = false;
    /**
     * Set by event 52; setStreamUrl needs it true and releasePusher does nothing while it is
     * false.
     */
    private boolean previewReady = false;
    /**
     * Marks that onStop turned video off during a stream, so onResume turns it back on only in
     * that case.
     */
    private boolean resumePending = false;
    /**
     * Address last passed to startStream, which BdDialogCallback.onCancel reuses.
     */
    String lastUrl = "";

    private BeautyChangeListener beautyCallback = new BdBeautyListener(this);
    private GestureDetector.SimpleOnGestureListener gestureListener = new BdGestureListener(this);

    /**
     * Status code from arg1 of message 11: 12 clears previewReady, 13 clears streaming, and 101,
     * 102, 104 and 105 also stop the stream. Other codes change nothing.
     */
    private void handleStatusCode(int extra) {
        switch (extra) {
        case 12:
            previewReady = false;
            return;
        case 13:
            streaming = false;
            return;
        case 101:
            pusher.stopStreaming();
            streaming = false;
            return;
        case 102:
            pusher.stopStreaming();
            streaming = false;
            return;
        case 104:
            pusher.stopStreaming();
            streaming = false;
            return;
        case 105:
            pusher.stopStreaming();
            streaming = false;
            return;
        }
    }

    /**
     * Event code from arg1 of message 51: 53 marks streaming and broadcasts -5, 52 marks the
     * preview ready, and any other code is ignored.
     */
    private void handleEventCode(int code) {
        switch (code) {
        case 53:
            streaming = true;
            CameraMessageHandler.sendSessionBroadcast(-5, getActivity());
            return;
        case 54:
            // streaming must be cleared before releasePusher, which returns early while it is
            // true.
            streaming = false;
            CameraMessageHandler.sendSessionBroadcast(-6, getActivity());
            releasePusher();
            return;
        case 52:
            previewReady = true;
            return;
        }
    }

    /**
     * Takes size, frame rate and bitrate from the bitrate controller, builds a front-camera
     * portrait recorder, then wraps it in a session chosen by API level. It attaches the preview
     * surface and listener and starts the preview. It needs surfaceView from onCreateView and
     * pushCallback from onCreate.
     */
    private void startPusher()
    {
        try {
            CameraBitrate bitrate = bitrateController.pickSettings(getResources());
            LiveConfig config = new LiveConfig();
            // Set to 1 along with the front camera id configured below, replacing the mode
            // onCreate chose.
            cameraMode = 1;

            // Video size, fps and bitrate come from the picked CameraBitrate; audio is 64 kbit/s
            // at 44.1 kHz with a 2 second GOP.
            LiveRecorder recorder = config
                    .setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setCameraOrientation(Configuration.ORIENTATION_PORTRAIT)
                    .setVideoWidth(bitrate.width)
                    .setVideoHeight(bitrate.height)
                    .setVideoFps(bitrate.fps)
                    .setVideoBitrate(bitrate.bitrate)
                    .setAudioBitrate(64 * 1000)
                    .setAudioSampleRate(44100)
                    .setGopLengthInSeconds(2)
                    .createRecorder();

            // Above API 18 (JELLY_BEAN_MR2) a LiveSession with stabilization is used; API 18 and
            // below get a RecordingSession.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                pusher = new LiveSession(activity,recorder);
                pusher.setStabilization(true);
            } else {

                pusher = new RecordingSession(activity,recorder);
            }

            if (pusher == null) {
                AlertUtils.showMessage(getActivity(), "推流播放器初始化失败");
                CameraMessageHandler.sendReconnectDelayed(2000);
                return;
            }
            pusher.setPreviewDisplay(surfaceView.getHolder());
            pusher.setListener(pushCallback);
            pusher.startPreview();
        }catch (Exception e){

        }
    }

    /**
     * Only asks the recorder to stop; streaming itself is cleared by handleEventCode,
     * handleStatusCode or onDestroy.
     */
    @Override /* MediaPushView */
    public void stopStreaming() {
        if(!streaming || pusher == null){
            return;
        }
        try {
            pusher.stopStreaming();
        }catch (Exception e){
            return;
        }
    }

    @Override /* MediaPushView */
    public void setDialogHost(PushDialogListener listener) {
        dialogHost = listener;
    }

    /**
     * Does nothing before event 52, after release, or for an empty url. The assignment inside the
     * call keeps the address in lastUrl for a later retry.
     */
    @Override
    public void setStreamUrl(String url)
    {
        if (!previewReady || (pusher == null) || TextUtils.isEmpty(url)) {
            return;
        }
        pusher.startStream(lastUrl = url);
    }

    /**
     * Torch changes are tried only in mode 0; any other mode shows an error message instead.
     */
    @Override /* MediaPushView */
    public void setFlashOn(boolean flashOn) {
        if (pusher == null) {
            return;
        }
        if (cameraMode == 0) {
            try {
                pusher.setTorch(flashOn);
            } catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        showError("当前模式下无法打开闪光灯");
    }

    /**
     * Refuses while streaming or before the preview is ready. The finally block clears pusher,
     * pushCallback and previewReady even when release throws, so later calls find no recorder.
     */
    @Override /* MediaPushView */
    public void releasePusher() {
        if (streaming || !previewReady) {
            return;
        }
        try {
            pusher.release();
        }catch (Exception e){
            return;
        } finally {
            pusher = null;
            pushCallback = null;
            previewReady = false;
        }
    }

    public void showError(@NonNull String s) {
        AlertUtils.showMessage(activity, s);
    }

    /**
     * Mute applies only during a stream.
     */
    @Override /* MediaPushView */
    public void setAudioMuted(boolean mute) {
        if (streaming && (pusher != null)) pusher.setMuted(mute);
    }

    /**
     * Switching needs facing code 3 and a running recorder. Each switch flips cameraMode between 1
     * and 0. Example: after startPusher the mode is 1, one switch makes it 0, and then
     * isBackCamera returns true and the torch can be used.
     */
    @Override /* MediaPushView */
    public void switchCamera() {
        if (pusher == null) return;
        if ((bitrateController.getCameraFacingCode() == 3) && (pusher.isRunning())) {
            if (cameraMode == 1) {
                cameraMode = 0;
            } else {
                cameraMode = 1;
            }
            pusher.switchCamera();
        } else {
            showError("当前视频环境下不支持摄像头切换");
        }
    }

    /**
     * The BdDialogCallback dismisses on either button and retries lastUrl on cancel.
     */
    public void showConfirmDialog(@NonNull String message) {
        AlertUtils.showDialog(activity, "提 示", message, new BdDialogCallback(this));
    }

    @Override
    public void setVideoEnabled(boolean video) {
        if (streaming && pusher != null) pusher.setVideoEnabled(video);
    }

    /**
     * Above API 18, enabling opens BeautyEffectWindow wired to beautyCallback and dialogHost.
     * Disabling sends zero levels through the same callback, which clears beautyActive. On older
     * versions only an error message is shown.
     */
    @Override /* MediaPushView */
    public void setBeautyEnabled(boolean beauty) {
        try{
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (beauty) {
                    BeautyEffectWindow dialog = new BeautyEffectWindow();
                    dialog.setChangeListener(beautyCallback);
                    dialog.setCallback(dialogHost);
                    dialog.show(activity.getSupportFragmentManager(), BeautyEffectWindow.class.getName());
                } else {
                    beautyCallback.onBeautyChanged(0.0F, 0.0F, 0.0F);
                }
            } else{
                showError("手机版本安卓版本太低不支持美颜");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBeautyActive() {
        return beautyActive;
    }

    @Override
    public boolean isBackCamera() {
        return (cameraMode == 0);
    }

    @Override
    public boolean isStreaming() {
        return streaming;
    }

    /**
     * Dispatches on what first and then separately on arg2, so one message can both run a command
     * and show its obj as text. Message 87 treats a null or non-Boolean obj as false. Returning
     * true tells the Handler the message is consumed.
     */
    @Override
    public boolean handleMessage(Message param) {
        switch (param.what) {
        case 86:
            setVideoEnabled((Boolean) param.obj);
            break;
        case 87:
            boolean enabled = (param.obj != null) && (param.obj instanceof Boolean)
                               && ((Boolean) param.obj).booleanValue();
            setBeautyEnabled(enabled);
            break;
        case 84:
            setFlashOn(((Boolean) param.obj).booleanValue());
            break;
        case 85:
            setAudioMuted(((Boolean) param.obj).booleanValue());
            break;
        case 82:
            stopStreaming();
            break;
        case 83:
            switchCamera();
            break;
        case 81:
            setStreamUrl((String) param.obj);
            break;
        case 11:
            handleStatusCode(param.arg1);
            break;
        case 51:
            handleEventCode(param.arg1);
            break;
        // Finishes the hosting activity.
        case -1111:
            getActivity().finish();
            break;
        }

        // arg2 selects how a text in obj is shown to the user
        switch (param.arg2) {
            case 9:
                showError((String) param.obj);
                break;
            case 8:
                showConfirmDialog((String) param.obj);
                break;
        }

        return true;
    }

    /**
     * The recorder is built here, after onCreate has set pushCallback and onCreateView has set
     * surfaceView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        startPusher();
    }

    /**
     * The facing code picks the mode: 1 or 3 give 0, while 0 gives -1 and removes this fragment
     * from its activity. Any other code keeps the default 0. The gesture detector is then built
     * and the activity locked to portrait.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        pushCallback = new PushStateListener(CameraMessageHandler.getInstance(this));
        int fc= bitrateController.getCameraFacingCode();

        if ((1 == fc) || (3 == fc)) {
            cameraMode = 0;
        } else if (fc == 0) {
            cameraMode = -1;
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        }

        gestureDetector = new GestureDetectorCompat(activity, gestureListener);
        // 设置双击是否响应
        gestureDetector.setOnDoubleTapListener(gestureListener);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * A full-size SurfaceView that keeps the screen on sits inside a FrameLayout whose touches go
     * to onTouch.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FrameLayout l = new FrameLayout(activity);

        SurfaceView preview = new SurfaceView(activity);
        preview.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        preview.setKeepScreenOn(true);

        surfaceView = preview;
        l.addView(preview);
        l.setOnTouchListener(this);

        return l;
    }

    /**
     * Stops an active stream and clears streaming before the release check, because releasePusher
     * returns early while streaming is true. CameraMessageHandler.reset runs before the superclass
     * call.
     */
    @Override
    public void onDestroy() {
        logDebug("===========> onDestroy()");

        if (streaming) {
            stopStreaming();
            streaming = false;
        }
        if (previewReady) releasePusher();
        CameraMessageHandler.reset();
        super.onDestroy();
    }

    /**
     * Restores video only if onStop turned it off and the stream is still marked active.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumePending && streaming) {
            resumePending = false;
            pusher.setVideoEnabled(true);
        }
    }

    /**
     * While streaming, video is turned off and resumePending set so onResume can restore it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!streaming || pusher == null){
            return;
        }
        pusher.setVideoEnabled(false);
        resumePending = true;
    }

    //------------------------------------------- Logs --------------------------------------------------------

    private void logDebug(Object msg){
        Log.d("Push TAG", "log: " + msg);
    }

    /**
     * A false result on the down event would stop the rest of that gesture from reaching this
     * listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return this.gestureDetector.onTouchEvent(event);
    }

}
