/*
 * Drives the pull-stream room screen. loadDatas requests room info, registers a connectivity
 * receiver and maps bus event ids to listener objects built around this presenter. The room-info
 * reply refills the shared RoomModel, then, depending on its state, binds the crop service, posts
 * the notice and welcome messages, starts chat, or shows a charge or password dialog. Teardown
 * runs through exitRoom, from onPause when switching rooms and otherwise from onDestroy. This
 * presenter also answers follow requests and failed room-info calls.
 */
package com.selviren.yoyo.activity.media.pull;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.login.LoginActivity;
import com.selviren.yoyo.activity.media.pull.end.EndRoomActivity;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushCropIntentService;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.RoomCardFragDialog;
import com.selviren.yoyo.activity.shop.ShopActivity;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.chat.ChatMessageParseHandler;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.chat.ChatSpans;
import com.selviren.yoyo.dialogFrag.room.charge.ChargeRoomDialogFragment;
import com.selviren.yoyo.dialogFrag.room.password.PasswordDialogFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.room.FollowRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.ConfirmCallback;
import com.selviren.yoyo.utils.NetworkChangedReceiver;
import com.selviren.yoyo.utils.UiHelper;

import java.util.List;

import event.EventBus;
import presenter.BasePresenter;

/**
 * 页面控制器
 */
public class MediaRoomActPresenter extends BasePresenter<MediaRoomActivity, MediaRoomActRecord> {

    /**
     * Set only by CropServiceConnection once the bind completes and stays null until then.
     * stopCropService cancels the refresh only when this is non-null.
     */
    MediaPushCropIntentService cropService = null;
    /**
     * True from the bind call until stopCropService, so the unbind runs only once per bind.
     */
    private boolean cropServiceBound;
    /**
     * Set before finishing for a room switch; it moves the teardown from onDestroy to onPause.
     */
    private boolean switching = false;

    /**
     * Created only in registerNetworkReceiver, so unregistering needs that to have run first.
     */
    private NetworkChangedReceiver receiver;
    /**
     * A single instance is kept because unbindService must be given the same ServiceConnection
     * that was passed to bindService.
     */
    private ServiceConnection cropServiceConnection = new CropServiceConnection(this);

    /**
     * Opens the user info dialog for a room user, except for guests. A null user still opens it,
     * with an empty uid, isHide false and source APP. The source also falls back to APP when the
     * extra is null or its platform is empty.
     */
    protected void showRoomCard(RoomUserRecord user) {
        //当用户是游客时，不弹出信息卡
        if (user != null && user.isGuest()) {
            return;
        }
        RoomCardFragDialog roomCardFragDialog = new RoomCardFragDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen", mActivity.isFullScreen());
        bundle.putString("uid", user == null ? "" : user.getUid());
        bundle.putBoolean("isHide", user != null && user._origin_by_client);
        bundle.putBoolean("isRoom", true);
        bundle.putString("source", user == null ? "APP"
                : user.getExtra() == null ? "APP" : TextUtils.isEmpty(user.getExtra().getPlatform()) ? "APP" : user.getExtra().getPlatform());
        roomCardFragDialog.setArguments(bundle);
        roomCardFragDialog.show(mActivity.getSupportFragmentManager(), RoomCardFragDialog.class.getName());
    }

    /**
     * Shows the entry dialog for a room that cannot be entered yet. Type 1 gives the charge dialog
     * with the room price, and type 2 the password dialog. Any other type shows nothing and skips
     * the login prompt. Both dialogs use the tag limit_room_dialog, which onServerCallback looks
     * up to dismiss them.
     */
    private void showLimitDialog(int type) {
        BaseDialogFragment dialog = null;
        Bundle bundle = new Bundle();
        bundle.putString("cover", CommonUtils.getAvatarUrl(RoomModel.getInstance().getRoomInfo().cover));
        if (type == 1) {
            bundle.putInt("price", RoomModel.getInstance().getChargeRoomPrice());
            dialog = new ChargeRoomDialogFragment();
        } else if (type == 2) {
            dialog = new PasswordDialogFragment();
        }
        if (dialog != null) {
            dialog.setArguments(bundle);
            dialog.show(mActivity.getSupportFragmentManager(), "limit_room_dialog");
            // The login prompt is raised after the dialog is shown, for both types.
            UiHelper.requireLogin(mActivity, "", "请登录后再进入该房间");
        }
    }

    /**
     * Opens the end page with the singer's alias, avatar and the given niceId, then finishes this
     * room. FLAG_ACTIVITY_NO_HISTORY keeps the end page out of the back stack once the user leaves
     * it.
     */
    protected void openEndRoom(String hotNiceId) {
        Intent i = new Intent(getActivity(), EndRoomActivity.class);
        i.putExtra("liveInformationName", RoomModel.getInstance().getSingerInfo().alias);
        i.putExtra("liveInformationIcon", CommonUtils.getAvatarUrl(RoomModel.getInstance()
                .getSingerInfo().avatar));
        i.putExtra("hotNiceId", hotNiceId);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        getActivity().startActivity(i);
        getActivity().finish();
    }

    /**
     * 添加一条私聊记录
     */
    void addPrivateMessage(ChatMessageRecord messageRecord) {
        RoomModel.getInstance().addOnePrivateMsg(messageRecord);
        // The event carries the sender uid first and the receiver uid second; for the welcome
        // message, both are the singer.
        String[] uids = new String[]{
                messageRecord.getFrom().getUid(),
                messageRecord.getTo().getUid()
        };

        EventBus.getInstance().post("update_private_chat_msg_ok", uids);
    }

    /**
     * The parse handler's static context is set before getInstance is called. Any existing chat
     * connection is closed before connecting again, and ChatClientListener logs in once the
     * connection succeeds.
     */
    final void initChat() {
        ChatMessageParseHandler.mCtx = mActivity;
        ChatMessageParseHandler.getInstance();

        ChatClientListener chatListener = new ChatClientListener(this);
        ChatManager.getInstance().disconnect();
        ChatManager.getInstance().connect(chatListener);

    }

    /**
     * 请求房间信息
     */
    final void requestRoomInfo() {
        // The niceId wins over the uid when both are present. With neither, no request is sent.
        // The reply comes back to onServerCallback or onServerFailedCallback under the same path.
        if (!TextUtils.isEmpty(mActivity.getNiceId())) {
            callServer("call_server_method_get_room_info",
                    new PostParamHandler("nid", mActivity.getNiceId()));
        } else if (!TextUtils.isEmpty(mActivity.getUid())) {
            callServer("call_server_method_get_room_info",
                    new PostParamHandler("uid", mActivity.getUid()));
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE. The flag is set as soon as bindService is called, not when
     * CropServiceConnection receives the binder.
     */
    private void bindCropService() {
        Intent mIntent = new Intent(mActivity, MediaPushCropIntentService.class);
        mIntent.setAction("com.selviren.yoyo.activity.media.push.crop");
        mActivity.bindService(mIntent, cropServiceConnection, mActivity.BIND_AUTO_CREATE);
        cropServiceBound = true;
    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts while the room is open; exitRoom removes the
     * receiver.
     */
    private void registerNetworkReceiver() {
        receiver = new NetworkChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mActivity.registerReceiver(receiver, filter);
    }

    private void unregisterNetworkReceiver() {
        mActivity.unregisterReceiver(receiver);
    }

    /**
     * Posts the room notice as a chat message: a colored prefix plus the notice text in green,
     * with the plain notice text as the record's content. A null or empty notice posts nothing.
     */
    private void sendNoticeMessage() {
        if (!TextUtils.isEmpty(RoomModel.getInstance().getRoomInfo().notice)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            Spannable spannablePrefix = ChatSpans.makeColoredSpan("房间公告: ",
                    mActivity.getResources().getColor(R.color.notice_prefix_color));
            Spannable spannableBody = ChatSpans.makeColoredSpan(RoomModel.getInstance().getRoomInfo().notice, Color.parseColor("#31bf78"));
            ssb.append(spannablePrefix).append(spannableBody);

            ChatMessageRecord messageRecord = new ChatMessageRecord("notice", ssb, spannableBody.toString());
            EventBus.getInstance().post("get_chat_message_from_server", messageRecord);
        }
    }

    /**
     * Adds the singer's welcome line as a private message from the singer to the singer, with
     * secret 2 and the current time. A null or empty welcome text is replaced by a fixed default.
     */
    private void sendWelcomeMessage() {
        String welcome = RoomModel.getInstance().getRoomInfo().welcome;
        welcome = TextUtils.isEmpty(welcome) ? "欢迎来到本宝宝的房间,喜欢我就关注我吧" : welcome;
        RoomUserRecord user = new RoomUserRecord();
        user.setUid(RoomModel.getInstance().getSingerInfo().uid);
        user.setAlias(RoomModel.getInstance().getSingerInfo().alias);
        user.setAvatar(CommonUtils.getAvatarUrl(RoomModel.getInstance().getSingerInfo().avatar));
        user.setStarLevel(RoomModel.getInstance().getSingerInfo().getStarLevel() + "");
        SpannableStringBuilder ssb = ChatSpans.buildUserName(getActivity(), user, false, true);

        ChatMessageRecord message = new ChatMessageRecord("chat_custom", ssb, welcome, "");
        message.setSecret(2);
        message.setFrom(user);
        message.setTo(user);
        message.setTime(System.currentTimeMillis());
        addPrivateMessage(message);
    }

    /**
     * Room info is requested first, then each event id is mapped to its listener. The receiver
     * registered here is removed in exitRoom.
     */
    @Override
    public void loadDatas() {
        requestRoomInfo();
        registerNetworkReceiver();
        mapEvent("call_server_network_error", new NetworkErrorListener(this));
        mapEvent("network_type_changed", new RoomToggleListener(this));
        mapEvent("force_hide_keyboard", new HideKeyboardListener(this));
        mapEvent("limit_room_enter_suc_ok", new RoomResetListener(this));
        mapEvent("buy_vip_suc_ok", new VipRoomEntryListener(this));
        mapEvent("room_type_changed", new RoomReconnectListener(this));
        mapEvent("self_kick_room", new KickedNoticeListener(this));
        mapEvent("dup_login_room", new DuplicateEntryListener(this));
        mapEvent("show_one_gift_anim", new StringArrayEventListener(this));
        mapEvent("get_private_chat_message_from_server", new PrivateChatMessageListener(this));
        mapEvent("call_server_method_login_ok", new LoginOkListener(this));
        mapEvent("room_follow_start", new RoomFollowStartListener(this));
        mapEvent("update_follow_singer_status", new FollowStatusListener(this));
        mapEvent("show_user_info_card", new UserInfoCardListener(this));
        mapEvent("room_switch_video_full_screen", new FullScreenSwitchListener(this));
        //监听房间开播状态
        mapEvent("update_singer_live_status", new LiveStatusListener(this));
    }

    /**
     * Handles clicks on views tagged with a string action. retry asks for room info again,
     * videoRetry hides the player, and close finishes the room. roomPacked reads the view's own
     * tag as a string resource id to choose login, a hot-room switch or recharge. Other actions
     * and ids do nothing.
     */
    @Override
    protected void onClick(final View v, Object extraTag) {
        if (extraTag instanceof String) {
            String event = (String) extraTag;
            if ("retry".equals(event)) {
                requestRoomInfo();
            } else if ("videoRetry".equals(event)) {
                mActivity.hidePlayer();
            } else if ("roomPacked".equals(event)) {
                // The view tag must hold an Integer here, or the unboxing cast throws.
                int id = (int) v.getTag();
                switch (id) {
                    case R.string.tv_login:
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                        break;
                    case R.string.tv_watch_hot:
                        switchToHotRoom();
                        break;
                    case R.string.tv_recharge:
                        Intent intent2 = new Intent(mActivity, ShopActivity.class);
                        mActivity.startActivity(intent2);
                        break;
                }
            } else if ("close".equals(event)) {
                mActivity.finish();
            }
        }
    }

    /**
     * Cancels the refresh first, while the service reference is still held, then unbinds. The flag
     * is cleared before unbinding, so a second call skips the unbind.
     */
    public void stopCropService() {
        if (cropService != null) {
            cropService.cancelRefresh(mActivity);
        }
        if (cropServiceBound) {
            cropServiceBound = false;
            mActivity.unbindService(cropServiceConnection);
        }
    }

    /**
     * Picks the first hot user by default. If the current singer is in the list and the next entry
     * is live, it picks that next user instead. Example: for a hot list A, B, C with singer B and
     * C live, the result is C; with singer C, which is last, the result is A. A null or empty list
     * does nothing.
     */
    private void switchToHotRoom() {
        List<UserRecord> users = CommonModel.getInstance().getHot();
        if (users == null || users.isEmpty()) {
            return;
        }
        String uid = users.get(0).uid;
        for (int i = 0; users != null && i < users.size(); i++) {
            UserRecord user = users.get(i);
            // The loop keeps going after a match, so if the singer appears more than once, the
            // last qualifying match wins.
            if (user != null && user.uid.equals(RoomModel.getInstance().getSingerUid()) && i < users.size() - 1 && users.get(i + 1).isLive == 1) {
                uid = users.get(i + 1).uid;
            }
        }
        Intent intent = new Intent(mActivity, MediaRoomActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isfullScreen", true);
        // switching is set before finish, so that onPause, not onDestroy, tears the room down.
        setSwitching(true);
        mActivity.releaseBeforeSwitch();
        mActivity.finish();
        mActivity.startActivity(intent);
    }

    /**
     * 退出房间统一收口
     */
    private void exitRoom() {
        // Everything cleared here is static or singleton state that the next room also uses, so
        // when this runs matters; see onPause and onDestroy.
        unregisterNetworkReceiver();
        //断开聊天服务器链接
        ChatManager.getInstance().disconnect();
        ChatMessageParseHandler.mCtx = null;
        //清空房间数据
        RoomModel.clearModel();
        RoomModel.clearRequestCnt();
        onExit();
    }

    @Override
    public void onDestroy() {
        // Runs the teardown only for a plain exit; a switch has already done it in onPause.
        if (!isSwitching()) {
            exitRoom();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Android pauses this activity before the next one is created but may destroy it later. On
        // a switch, the teardown therefore runs here, so the shared RoomModel and chat are not
        // cleared after the new room has loaded them.
        if (isSwitching()) {
            exitRoom();
        }
    }

    @Override
    protected void onServerCallback(String path, ServerBinderData data) {
        // The model is cleared and refilled from the reply. The room tag is set before initChat
        // below, because the chat login reads it.
        if (path.equals("call_server_method_get_room_info")) {
            RoomModel.getInstance().clearModel();
            RoomModel.getInstance().addRequestCnt(1);
            RoomModel.getInstance().setRecord((RoomInfoServerRecord) data.record);
            mActivity.setRoomTag(RoomModel.getInstance().getRoomId());
            // These steps depend only on the room being initialized, not on whether the user may
            // enter.
            if (RoomModel.getInstance().isRoomInit()) {
                //获取房间信息后开启房间截图服务
                this.bindCropService();
                this.sendNoticeMessage();
                this.sendWelcomeMessage();
                mActivity.createTimerTask();
            }
            // When entry is allowed, any open charge or password dialog found by its tag is
            // dismissed before the packed state is applied.
            if (RoomModel.getInstance().isCanEnterRoom()) {
                Fragment fp = mActivity.getSupportFragmentManager().findFragmentByTag("limit_room_dialog");
                if (fp != null && fp instanceof DialogFragment) {
                    ((DialogFragment) fp).dismiss();
                }
                mActivity.updatePackedState();
                // Chat and playback start only for packed values -1 and 2; other values leave them
                // off.
                if (RoomModel.getInstance().getRoomPacked() == -1 || RoomModel.getInstance().getRoomPacked() == 2) {
                    //初始化弹幕服务
                    this.initChat();
                    mActivity.getVideoFragment().updatePlayState();
                }

            } else {
                // The room type picks the dialog: 1 for charge, 2 for password.
                showLimitDialog(RoomModel.getInstance().getRoomType());
            }
        } else if (path.equals("call_server_method_post_room_follow")) {
            // The local follow set and the singer's fans count move by one in the direction of the
            // reply, without reloading from the server. Example: 10 fans and a followed reply give
            // 11; an unfollowed reply gives 9.
            boolean isFollowed = ((FollowRecord) data.record).isFollowed;
            if (isFollowed) {
                //TODO 依赖于一个接口更新这个数量，这玩意能保证和服务器数据一致？
                UserModel.getInstance().addFollowSinger(RoomModel.getInstance().getSingerUid());
                int addFansCnt = RoomModel.getInstance().getSingerInfo().fansCnt + 1;
                RoomModel.getInstance().getSingerInfo().fansCnt = addFansCnt;
            } else {
                UserModel.getInstance().removeFollowSinger(RoomModel.getInstance().getSingerUid());
                int removeFansCnt = RoomModel.getInstance().getSingerInfo().fansCnt - 1;
                RoomModel.getInstance().getSingerInfo().fansCnt = removeFansCnt;
            }

            mActivity.updateFullScreenViews(isFollowed, true);
        }
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /**
     * Shows a tip dialog, and also sends the same ActivityFinishTask to a RunnableDispatchHandler
     * as a message delayed by 2000 ms.
     */
    public void showNoticeDialog(String msg) {
        ConfirmCallback r = new ActivityFinishTask(this);
        UiHelper.showTipDialog(mActivity, msg, r);
        new RunnableDispatchHandler(this, r).sendEmptyMessageDelayed(0, 2000);
    }

    public boolean isSwitching() {
        return switching;
    }

    public void followSinger(String uid) {
        // A null uid, which RoomFollowStartListener sends for null event data, targets the current
        // singer. The room id is sent with the request.
        uid = uid == null ? RoomModel.getInstance().getSingerUid() : uid;
        callServer("call_server_method_post_room_follow",
                new PostParamHandler("uid", uid,
                        "roomId", RoomModel.getInstance().getRoomId()));
    }

    //房间请求接口失败时
    @Override
    protected void onServerFailedCallback(String path, ServerBinderData data) {
        // Error code -10001 only logs the message and sets loading state 2. Any other error shows
        // a dialog with the server message, and confirming it finishes the room.
        if ("call_server_method_get_room_info".equals(path)) {
            if (data.errorCode != -10001) {
                UiHelper.showCancelableTipDialog(mActivity, "提示",
                        data.msg, "确定", false, new FinishOnConfirmCallback(this));
            } else {
                LogUtil.error("MediaRoomActPresenter", data.msg);
                mActivity.setLoadingState(2);
            }
        }
    }
}
