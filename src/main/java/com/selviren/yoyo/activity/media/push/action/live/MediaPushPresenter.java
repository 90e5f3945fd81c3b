/*
 * Drives the live push screen. loadDatas creates the server caller, requests room info, registers
 * for session start and stop broadcasts and maps bus events to small listener classes. The start
 * broadcast, handled by SessionReceiver, starts the heartbeat, connects chat and binds the crop
 * service; releaseResources tears these down. Server replies arrive keyed by method name, and the
 * stop-live reply opens the summary screen and finishes the activity. Package-private fields such
 * as pushController, cropService, timer and heartbeatTask are shared with the helper classes in
 * this package.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.activity.media.push.action.endLive.EndPushActivity;
import com.selviren.yoyo.activity.media.push.controller.CameraMessageHandler;
import com.selviren.yoyo.activity.media.push.controller.LiveRoomManager;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.RoomCardFragDialog;
import com.selviren.yoyo.activity.media.utils.AlertUtils;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.chat.ChatMessageParseHandler;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;

import event.EventBus;
import presenter.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPushPresenter extends BasePresenter<MediaPushActivity, MediaPushRecord> {
    /**
     * Created in loadDatas and nulled in releaseResources; used for the room-info request and for
     * posting stop live.
     */
    private MediaPushServerCaller liveController;
    private UserModel userModel;
    LiveRoomManager pushController;
    /**
     * Null until CropServiceConnection stores the bound service; it is not cleared on unbind.
     */
    MediaPushCropIntentService cropService;
    TimerTask heartbeatTask;
    Timer timer;
    private ServiceConnection serviceConnection;
    private BroadcastReceiver sessionReceiver;
    /**
     * Set when the bind is requested rather than when the connection arrives, so each bind is
     * matched by one unbind.
     */
    private boolean cropServiceBound;

    public MediaPushPresenter() {
        userModel = UserModel.getInstance();
        cropService = null;
        timer = new Timer();
        serviceConnection = new CropServiceConnection(this);
        sessionReceiver = new SessionReceiver(this);
    }

    /**
     * The record is stored in RoomModel first, then the sender and receiver uids are posted as a
     * two-element array, in that order.
     */
    void dispatchPrivateMessage(ChatMessageRecord record) {
        RoomModel.getInstance().addOnePrivateMsg(record);
        String uid = record.getFrom().getUid();
        String toUid = record.getTo().getUid();
        EventBus.getInstance().post("update_private_chat_msg_ok", new String[]{uid, toUid});
    }

    /**
     * Singer info and audience count come from pushController and the follow count from UserModel.
     * Numbers are turned into strings with "" +, so every extra is a String.
     * FLAG_ACTIVITY_NO_HISTORY keeps the summary screen out of the back stack once it is left.
     */
    private void openEndLiveScreen(String liveTime, String liveBean, String liveTotalFans) {
        Intent endLiveActivity = new Intent(getActivity(), EndPushActivity.class);
        endLiveActivity.putExtra("liveInformationTime", liveTime);
        endLiveActivity.putExtra("liveInformationBean", liveBean);
        endLiveActivity.putExtra("liveInformationTotalFans", liveTotalFans);
        endLiveActivity.putExtra("liveInformationFans", "" + userModel.getFollowCount());
        endLiveActivity.putExtra("liveInformationName", pushController.getSingerInfo().alias);
        endLiveActivity.putExtra("liveInformationIcon", CommonUtils.getImageUrl(pushController.getSingerInfo().avatar));
        endLiveActivity.putExtra("liveInformationAudiens", "" + pushController.getRoomUserCount());
        endLiveActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        getActivity().startActivity(endLiveActivity);
    }

    final void bindCropService() {
        // The explicit class selects the service, and BIND_AUTO_CREATE creates it if it is not
        // running.
        Intent serviceIntent = new Intent(mActivity, MediaPushCropIntentService.class);
        serviceIntent.setAction("com.selviren.yoyo.activity.media.push.crop");
        mActivity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        cropServiceBound = true;
    }

    private void unbindCropService() {
        // Unbinds whenever bindCropService ran, even before onServiceConnected has set cropService.
        if (cropService != null) {
            cropService.cancelRefresh(mActivity);
        }
        if (cropServiceBound) {
            cropServiceBound = false;
            mActivity.unbindService(serviceConnection);
        }
    }

    final void connectChat() {
        // The static context is assigned before getInstance is called, and releaseResources clears
        // it again.
        ChatMessageParseHandler.mCtx = mActivity;
        ChatMessageParseHandler.getInstance();
        ChatConnectionListener connectionListener = new ChatConnectionListener(this);
        // disconnect runs before connect with a fresh listener, whose onConnected registers the
        // message listener and logs in.
        ChatManager.getInstance().disconnect();
        ChatManager.getInstance().connect(connectionListener);
    }

    /**
     * Undoes what loadDatas and the session start set up, the heartbeat included. liveController
     * is nulled here, so pauseController must not run afterwards.
     */
    protected void releaseResources() {
        // The timer is cancelled here, which ends its thread; the stop broadcast only cancels the
        // task and purges.
        timer.cancel();
        unbindCropService();
        ChatManager.getInstance().disconnect();
        pushController.reset();

        ChatMessageParseHandler.mCtx = null;
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(sessionReceiver);
        liveController.release();
        liveController = null;
    }

    /**
     * A null record is allowed and opens a card with uid "", isHide false and source APP. Guest
     * records return before any dialog is built.
     */
    protected void showRoomCard(RoomUserRecord roomUserRecord) {
        if(roomUserRecord != null && roomUserRecord.isGuest()){
           return;
        }
        RoomCardFragDialog roomCard = new RoomCardFragDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen",true);
        bundle.putBoolean("isHide",roomUserRecord != null ? roomUserRecord._origin_by_client : false);
        bundle.putString("uid",roomUserRecord == null ? "" : roomUserRecord.getUid());
        bundle.putBoolean("isRoom",true);
        String source = "APP";
        // The source falls back to APP when there is no extra or its platform is null or empty;
        // any other platform value is passed through.
        if(roomUserRecord != null && roomUserRecord.getExtra() != null) {
            source = TextUtils.isEmpty(roomUserRecord.getExtra().getPlatform()) ? "APP" : roomUserRecord.getExtra().getPlatform();
        }

        bundle.putString("source",source);
        roomCard.setArguments(bundle);
        roomCard.show(mActivity.getSupportFragmentManager(), RoomCardFragDialog.class.getName());
    }

    public void exitWithMessage(String s) {
        FinishActivityCallback finishActivityCallback = new FinishActivityCallback(this);
        UiHelper.showTipDialog(mActivity, s, finishActivityCallback);
        // The same callback goes to the tip dialog and to a handler that runs it after 2000 ms, so
        // the activity finishes even if the dialog is left alone.
        new DelayedFinishHandler(this, finishActivityCallback).sendEmptyMessageDelayed(0, 2000L);
    }

    protected boolean isSessionActive() {
        return pushController.isLiving();
    }

    protected void startHeartbeat() {
        // Purge drops only cancelled tasks. The new task is kept in heartbeatTask so the stop
        // broadcast can cancel it; it runs at 20 s, 30 s, 40 s and so on.
        if (timer != null) {
            timer.purge();
        } else {
            timer = new Timer();
        }
        // first report after 20s, then every 10s
        timer.schedule(heartbeatTask = new HeartbeatTask(this), 20000L, 10000L);
    }

    protected void pauseController() {
        liveController.postStopLive();
    }

    @Override
    protected void onClick(View paramView, Object paramObject) {

    }

    @Override
    public void loadDatas() {
        // Both controllers exist before super.loadDatas runs. The room-info reply sets the record
        // that ChatConnectionListener reads at login.
        liveController = new MediaPushServerCaller(this);
        pushController = LiveRoomManager.getInstance();
        super.loadDatas();
        liveController.requestRoomInfo(userModel);
        IntentFilter sessionFilter = new IntentFilter();
        sessionFilter.addAction("MediaController.session.started.success");
        sessionFilter.addAction("MediaController.session.stoped.success");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(sessionReceiver, sessionFilter);
        mapEvent("force_hide_keyboard", new HideKeyboardListener(this));
        mapEvent("show_one_gift_anim", new ShowGiftAnimListener(this));
        mapEvent("show_user_info_card", new ShowUserCardListener(this));
        mapEvent("dup_login_room", new DuplicateLoginListener(this));
        mapEvent("get_private_chat_message_from_server", new PrivateChatMessageListener(this));
    }


    @Override
    protected void onServerCallback(String paramString, ServerBinderData paramServerReturnData) {
        // The record is stored on pushController before dispatch_userinfo is posted, so
        // subscribers read the new record.
        if (paramString.equals("call_server_method_get_room_info")) {
            pushController.setRoomRecord((RoomInfoServerRecord) paramServerReturnData.record);
            EventBus.getInstance().postEmpty("dispatch_userinfo");
        } else if ("call_server_method_post_user_stop_live".equals(paramString)) {
            CameraMessageHandler.sendStop();
            // If responseData is not JSON or a key such as liveTime is missing, an exception skips
            // the summary screen, and finally still finishes the activity.
            try {
                JSONObject object = new JSONObject(paramServerReturnData.responseData);
                String time = object.getString("liveTime");
                String totalBean = object.getString("liveTotalBean");
                String totalFans = object.getString("liveTotalFans");
                openEndLiveScreen(time, totalBean, totalFans);
            } catch (JSONException e) {
            } finally {
                getActivity().finish();
            }
        }
    }

    @Override
    protected void onServerFailedCallback(String paramString, ServerBinderData paramServerReturnData) {
        super.onServerFailedCallback(paramString, paramServerReturnData);
        // A failed stop offers a retry dialog. A failed heartbeat shows the server message and
        // sends the camera stop. Other methods get only the base handling.
        if ("call_server_method_post_user_stop_live".equals(paramString)) {
            AlertUtils.showDialog(mActivity, "下播提示", "下播失败，是否重试？", new RetryStopLiveCallback(this));
        } else if ("call_server_method_post_user_crop_start_live".equals(paramString)) {
            AlertUtils.showMessage(mActivity, paramServerReturnData.msg);
            CameraMessageHandler.sendStop();
        }
    }
}
