/*
 * Runs a camera preview and live push on KSYStreamer and exposes the MediaPushView controls over
 * it. onCreate builds the PushErrorListener and onCreateView the GLSurfaceView. onActivityCreated
 * configures the streamer and starts the camera preview. handleMessage takes command codes in
 * what, and streamer notices in arg1 under what 10011, 10022 and 10033. It keeps the previewReady
 * and streaming flags that gate most calls. KsBeautyListener and KsDialogCallback use the
 * package-private streamer, beautyActive, streaming and streamUrl.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.selviren.yoyo.activity.media.push.action.BeautyChangeListener;
import com.selviren.yoyo.activity.media.push.action.BeautyEffectWindow;
import com.selviren.yoyo.activity.media.push.action.PushErrorListener;
import com.selviren.yoyo.activity.media.push.controller.CameraBitrateController;
import com.selviren.yoyo.activity.media.push.controller.CameraMessageHandler;
import com.selviren.yoyo.activity.media.utils.AlertUtils;

public class MediaKSPushFragment extends Fragment implements Handler.Callback, MediaPushView
{
    private FragmentActivity activity = null;
    int cameraMode = 0;

    /**
     * Created in initStreamer; onResume and onStop call it without a null check, so it must exist
     * before the first resume.
     */
    KSYStreamer streamer;
    private GLSurfaceView previewView = null;
    private PushDialogListener dialogHost;
    private CameraBitrateController bitrateController = CameraBitrateController.getInstance();

    /**
     * Gets both error and info callbacks from the streamer and is built in onCreate over
     * CameraMessageHandler.getInstance(this).
     */
    private PushErrorListener eventListener = null;

    /**
     * Set by notice 0 and cleared by stopStreaming, stopPreview, stopStreamOnEvent and
     * releasePusher; isStreaming asks the streamer instead of reading it.
     */
    boolean streaming = false;
    /**
     * Set by notice 1000; setStreamUrl, setFlashOn, switchCamera and setBeautyEnabled require it.
     */
    private boolean previewReady = false;
    boolean beautyActive = false;
    /**
     * Stored by message 81 before streaming starts and reused by KsDialogCallback.onCancel.
     */
    String streamUrl = "";

    private BeautyChangeListener beautyCallback = new KsBeautyListener(this);

    /**
     * Run for message 10011; clearing previewReady makes setStreamUrl wait for a new notice 1000.
     */
    private void stopPreview(int type) {
        streamer.stopCameraPreview();
        streaming = false;
        previewReady = false;
    }

    /**
     * Run for message 10022: stops the stream and broadcasts -6 without checking streaming or the
     * stopStream result.
     */
    private void stopStreamOnEvent(int type) {
        streamer.stopStream();
        streaming = false;
        CameraMessageHandler.sendSessionBroadcast(-6, getActivity());
    }

    /**
     * Notice 0 marks streaming and broadcasts -5, 1000 marks the preview ready, and 3001 shows a
     * short toast; other values are ignored.
     */
    private void handleStreamerEvent(int type) {
        if(type == 0){
            streaming = true;
            CameraMessageHandler.sendSessionBroadcast(-5, getActivity());
        }  else if(type == 1000) {
            previewReady = true;
        } else if(type == 3001){
            Toast.makeText(getActivity(),"您的网络状况不好",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets preview display, listeners, resolutions, 20 fps, three video bitrate values, and audio
     * at 48 kbit/s and 44.1 kHz before starting the camera preview. Runs after onCreateView and
     * onCreate so previewView and eventListener exist.
     */
    private void initStreamer()
    {
        streamer = new KSYStreamer(getActivity());
        streamer.setDisplayPreview(previewView);
        streamer.setOnErrorListener(eventListener);
        streamer.setOnInfoListener(eventListener);
        streamer.setPreviewResolution(1);
        streamer.setTargetResolution(1);
        streamer.setPreviewFps(20.0f);
        streamer.setTargetFps(20.0f);
        streamer.setVideoBitrate(800000,1100000,650000);
        streamer.setAudioSampleRate(44100);
        streamer.setAudioBitrate(48000);
        streamer.setEncodeMethod(2);
        streamer.setFrontCameraMirror(false);
        streamer.setEnableStreamStatModule(false);
        streamer.startCameraPreview();
    }

    /**
     * streaming is cleared and -6 broadcast only when stopStream returns true; otherwise the flag
     * stays set.
     */
    @Override /* MediaPushView */
    public void stopStreaming() {
        if(streamer != null && streaming){
            if(streamer.stopStream()){
                CameraMessageHandler.sendSessionBroadcast(-6, getActivity());
                streaming = false;
            }
        }
    }

    @Override /* MediaPushView */
    public void setDialogHost(PushDialogListener listener) {
        dialogHost = listener;
    }

    /**
     * Ignores an empty url and calls made before notice 1000. It does not save url; message 81
     * stores it in streamUrl first.
     */
    @Override
    public void setStreamUrl(String url)
    {
        if(TextUtils.isEmpty(url) || !previewReady){
            return;
        }
        if(streamer != null){
            streamer.setUrl(url);
            streamer.startStream();
        }
    }

    /**
     * Ignored on the front camera and before the preview is ready.
     */
    @Override /* MediaPushView */
    public void setFlashOn(boolean flashOn) {
        if (streamer != null && previewReady) {
            if(streamer.isFrontCamera()){
                return;
            }
            streamer.toggleTorch(flashOn);
        }
    }

    /**
     * Releases the streamer and clears both flags; the streamer field itself stays set.
     */
    @Override /* MediaPushView */
    public void releasePusher() {
        if(streamer != null){
            streamer.release();
            previewReady = false;
            streaming = false;
        }
    }

    public void showError(@NonNull String s) {
        AlertUtils.showMessage(activity, s);
    }

    /**
     * Keys on the streamer's recording state rather than the streaming flag.
     */
    @Override /* MediaPushView */
    public void setAudioMuted(boolean mute) {
        if(streamer != null && streamer.isRecording()){
            streamer.setMuteAudio(mute);
        }
    }

    @Override /* MediaPushView */
    public void switchCamera() {
        if (streamer != null && previewReady){
            streamer.switchCamera();
        }
    }

    public void showConfirmDialog(@NonNull String message) {
        AlertUtils.showDialog(activity, "提 示", message, new KsDialogCallback(this));
    }

    /**
     * Turning video off switches the streamer to audio-only; it acts only while the streamer
     * reports recording.
     */
    @Override
    public void setVideoEnabled(boolean video) {
        if(streamer != null && streamer.isRecording()) {
            if(video) {
                streamer.setAudioOnly(false);
            } else{
                streamer.setAudioOnly(true);
            }
        }
    }

    /**
     * Needs a ready preview. Enabling opens BeautyEffectWindow wired to KsBeautyListener and
     * dialogHost. Disabling clears beautyActive and installs an empty filter array directly.
     */
    @Override /* MediaPushView */
    public void setBeautyEnabled(boolean beauty) {
        if(!previewReady || streamer == null)return;

        if(beauty){
            BeautyEffectWindow dialog = new BeautyEffectWindow();
            dialog.setChangeListener(beautyCallback);
            dialog.setCallback(dialogHost);
            dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getName());
        } else{
            beautyActive = false;
            ImgTexFilter[] filter = new ImgTexFilter[0];
            streamer.getImgTexFilterMgt().setFilter(filter);
        }
    }

    @Override
    public boolean isBeautyActive() {
        return beautyActive;
    }

    /**
     * With no streamer this returns false, like isStreaming below.
     */
    @Override
    public boolean isBackCamera() {
        return (streamer != null && !streamer.isFrontCamera());
    }

    @Override
    public boolean isStreaming() {
        return streamer != null && streamer.isRecording();
    }

    /**
     * Logs what at error level, dispatches on it, then separately on arg2 so obj text can also be
     * shown. Returning true tells the Handler the message is consumed.
     */
    @Override
    public boolean handleMessage(Message param) {
        logError(param.what);
        switch (param.what) {
            case 86:
                setVideoEnabled((Boolean) param.obj);
                break;
            case 87:
                setBeautyEnabled(((Boolean) param.obj).booleanValue());
                break;
            case 84:
                setFlashOn(((Boolean) param.obj).booleanValue());
                break;
            case 85:
                setAudioMuted(((Boolean) param.obj).booleanValue());
                break;
            case 10011:
                stopPreview(param.arg1);
                break;
            case 82:
                stopStreaming();
                break;
            case 83:
                switchCamera();
                break;
            case 81:
                // Saved before the call so a cancelled confirm dialog can resend the same address.
                streamUrl = (String) param.obj;
                setStreamUrl(streamUrl);
                break;
            case 10022:
                stopStreamOnEvent(param.arg1);
                break;
            case 10033:
                handleStreamerEvent(param.arg1);
                break;
            default:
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
     * The streamer is built here, after onCreate and onCreateView have prepared eventListener and
     * previewView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initStreamer();
    }

    /**
     * The facing code picks the mode: 1 or 3 give 0, while 0 gives -1 and removes this fragment;
     * the activity is then locked to portrait.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        eventListener = new PushErrorListener(CameraMessageHandler.getInstance(this));
        int fc= bitrateController.getCameraFacingCode();

        if ((1 == fc) || (3 == fc)) {
            cameraMode = 0;
        } else if (fc== 0) {
            cameraMode = -1;
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * A full-size, centered GLSurfaceView that keeps the screen on, handed to the streamer as its
     * preview display in initStreamer.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FrameLayout l = new FrameLayout(activity);

        GLSurfaceView view = new GLSurfaceView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        view.setKeepScreenOn(true);

        previewView = view;
        l.addView(view);

        return l;
    }

    /**
     * Stops an active stream, releases the streamer, resets CameraMessageHandler and requests a
     * garbage collection before the superclass call.
     */
    @Override
    public void onDestroy() {
        if (streaming) stopStreaming();
        releasePusher();
        CameraMessageHandler.reset();
        System.gc();
        super.onDestroy();
    }

    /**
     * Restarts the camera preview on each resume; setVideoEnabled only acts while the streamer is
     * recording.
     */
    @Override
    public void onResume() {
        super.onResume();
        streamer.startCameraPreview();
        setVideoEnabled(true);
    }

    /**
     * Stops the camera preview and, if recording, switches the stream to audio-only.
     */
    @Override
    public void onStop() {
        super.onStop();
        streamer.stopCameraPreview();
        setVideoEnabled(false);
    }

    //------------------------------------------- Logs --------------------------------------------------------

    private void logError(Object msg){
        Log.e("Push TAG", "log: " + msg);
    }

}
