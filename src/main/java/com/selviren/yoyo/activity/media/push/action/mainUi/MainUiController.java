/*
 * Presenter for the live room's overlay that turns tagged clicks into dialogs, bus events and one
 * server call, and feeds bus events back into the overlay fragment. loadDatas must run before any
 * "more" click, since it builds morePopup and maps the events. Unread-message and light-count
 * events update the fragment directly, while four others share one UiEventDispatcher that reposts
 * them to the static handler. The highlight post's reply comes back through onServerCallback,
 * which lowers the local count and dispatches update_owned_light_num on to OwnedLightListener.
 * Several dialogs first pass UiHelper.requireLogin.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.media.MediaBaseActivity;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomShare.ShareFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.SongPreFragment;
import com.selviren.yoyo.activity.media.ui_cons.simpleDialog.SimpleDialogFragment;
import com.selviren.yoyo.activity.media.utils.AlertUtils;
import com.selviren.yoyo.dialogFrag.room.gift.GiftDialogFragment;
import com.selviren.yoyo.dialogFrag.room.guard.list.GuardListDialogFragment;
import com.selviren.yoyo.dialogFrag.room.privateChat.list.PrivateChatListDialogFragment;
import com.selviren.yoyo.dialogFrag.room.publicChat.PublicChatDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.utils.UiHelper;

import event.EventBus;
import event.EventListener;
import presenter.BasePresenter2;

public class MainUiController extends BasePresenter2<MainUiFragment, MainUiRecord> {
    /**
     * Static, so every controller shares one handler, bound to the looper of the thread that first
     * loads this class; postToUi runs tasks there.
     */
    private static Handler uiHandler = new Handler();
    /**
     * Sent as the fullScreen argument to each dialog opened here; nothing in this class changes it
     * from true.
     */
    private boolean fullScreen = true;
    /**
     * Stays null until loadDatas creates it.
     */
    private MorePopupMenu morePopup = null;

    /**
     * One instance serves all four events mapped to it in loadDatas, so UiEventTask picks the work
     * by event name.
     */
    private EventListener eventListener = new UiEventDispatcher(this);

    void postToUi(@NonNull Runnable task) {
        uiHandler.post(task);
    }

    /**
     * Opens a SimpleDialogFragment with fragName set to event; the "simple_dialog_" + event tag
     * gives each event its own fragment-manager tag.
     */
    private void dispatchEvent(String event) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragName", event);
        bundle.putBoolean("fullScreen", fullScreen);
        fragment.setArguments(bundle);
        fragment.show(getActivity().getSupportFragmentManager(), "simple_dialog_" + event);
    }

    private void updateOrientation() {
        getFragment().toggleLock();
    }

    /**
     * Opens the share sheet with the singer's info under "record"; unlike the other dialogs it
     * goes through the overlay fragment's own FragmentManager and passes no fullScreen flag.
     */
    private void isHiddenFlag() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("record", RoomModel.getInstance().getSingerInfo());
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        fragment.show(getFragment().getFragmentManager(), ShareFragment.class.getName());
    }

    /**
     * Opens the private chat list, but only after the login check passes.
     */
    private void isLandscape() {
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以聊天了")) {
            PrivateChatListDialogFragment fragment = new PrivateChatListDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fullScreen", fullScreen);
            fragment.setArguments(bundle);
            fragment.show(getActivity().getSupportFragmentManager(), "private_chat");
        }
    }

    /**
     * Login comes first. When the overlay shows the singer followed, a confirm dialog appears and
     * only its right button dispatches room_follow_start. Otherwise that event is dispatched at once.
     */
    private void toggleFollow() {
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以关注了")) {
            if (getFragment().isFollowed()) {
                UiHelper.showLoginPromptDialog(getActivity(), "关注", "取消关注", "继续关注", "不再关注",
                        new FollowDialogListener(this));
            } else {
                dispatch("room_follow_start");
            }
        }
    }

    /**
     * Posts roomId and toUid as alternating key/value strings; onServerCallback handles the reply
     * for this event name.
     */
    private void sendHighLight() {
        if (UiHelper.requireLogin(getActivity(), "", "登录就可以赠送主播荧光棒了")) {
            callServer("call_server_method_post_room_high_light2",
                    new PostParamHandler(new String[]{"roomId", RoomModel.getInstance().getRoomId(), "toUid", RoomModel.getInstance().getSingerUid()}));
        }
    }

    /**
     * Login-gated gift dialog aimed at toId and toName, tagged "gift".
     */
    public void showGiftDialog(String toId, String toName) {
        if (UiHelper.requireLogin((getActivity()), "", "登录后就可以去赠送礼物了")) {
            GiftDialogFragment giftFrag = new GiftDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("gift_uid", toId);
            arguments.putString("gift_user_name", toName);
            arguments.putBoolean("fullScreen", fullScreen);
            giftFrag.setArguments(arguments);
            giftFrag.show(getActivity().getSupportFragmentManager(), "gift");
        }
    }

    /**
     * Asks whether to end the live show; EndLiveDialogListener handles both buttons. onClick calls
     * this on "exit" inside MediaPushActivity.
     */
    protected void getPresenter() {
        AlertUtils.showConfirm(getFragment().getActivity(), "提 示", "是否结束直播", new EndLiveDialogListener(this));
    }

    /**
     * Login-gated public chat dialog; the chat_type value is passed through as is, along with the
     * target's uid and alias.
     */
    public void showPublicChat(final String toId, String toName) {
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以跟主播聊天了")) {
            PublicChatDialogFragment chatFrag = new PublicChatDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("chat_type", 2);
            arguments.putString("chat_uid", toId);
            arguments.putString("chat_alias", toName);
            arguments.putBoolean("fullScreen", fullScreen);
            chatFrag.setArguments(arguments);
            chatFrag.show(getActivity().getSupportFragmentManager(), "public_chat");
        }
    }

    /**
     * Opens the guard list dialog, with no login check.
     */
    public void initData() {
        GuardListDialogFragment giftFrag = new GuardListDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("fullScreen", fullScreen);
        giftFrag.setArguments(arguments);
        giftFrag.show(getActivity().getSupportFragmentManager(), "guard_list");
    }

    /**
     * Opens the song picker after the login check passes.
     */
    public void initView() {
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以点歌了")) {
            SongPreFragment songFrag = new SongPreFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("fullScreen", fullScreen);
            songFrag.setArguments(arguments);
            songFrag.show(getActivity().getSupportFragmentManager(), SongPreFragment.class.getName());
        }
    }

    @Override
    public void loadDatas() {
        // morePopup is built here from the fragment's activity; the events mapped below route to
        // listeners that all act on the fragment.
        super.loadDatas();
        morePopup = new MorePopupMenu(getFragment().getActivity());
        mapEvent("update_private_chat_msg_ok", new UnreadMsgListener(this));
        mapEvent("update_owned_light_num", new OwnedLightListener(this));
        mapEvent("get_chat_message_from_server", eventListener);//当有新消息时 发送到 ui 显示
        mapEvent("call_server_method_post_crop_live", eventListener);
        mapEvent("dispatch_userinfo", eventListener);
        mapEvent("room_full_screen_chat_view_visibility", eventListener);
    }

    /**
     * data must be a String tag. Any tag not matched below goes to
     * getDialogHelper().handleMenuAction(tag, true), which needs the host to be a MediaBaseActivity.
     */
    @Override
    protected void onClick(View v, Object data) {
        String tag = (String) data;
        if ("icon".equals(tag)) {
            EventBus.getInstance().post("show_user_info_card", RoomModel.relationUserRecord(RoomModel.getInstance().getSingerInfo()));
        } else if ("exit".equals(tag)) {
            // Compares exact class names, so only MediaPushActivity itself, not a subclass, gets
            // the end-live prompt; any other host just finishes.
            if (getActivity().getClass().getName().equals(MediaPushActivity.class.getName())) {
                getPresenter();
            } else {
                getFragment().getActivity().finish();
            }
        } else if ("more".equals(tag)) {
            // Throws if loadDatas hasn't run, because morePopup is still null.
            morePopup.showMenu(v);
        } else if ("follow".equals(tag)) {
            toggleFollow();
        } else if ("highLight".equals(tag)) {
            sendHighLight();
        } else if ("halfScreen".equals(tag)) {
            // Leaves full-screen video by sending false with room_switch_video_full_screen.
            dispatch("room_switch_video_full_screen", false);
        } else if ("lock".equals(tag)) {
            updateOrientation();
        } else {
            ((MediaBaseActivity) getActivity()).getDialogHelper().handleMenuAction(tag, true);
        }
    }

    @Override
    protected void onServerCallback(String event, ServerBinderData data) {
        // Only the highlight post is handled, and data isn't read. Example: with a count of 3,
        // highLight.num is set to 2 and update_owned_light_num is dispatched; with a count of 0
        // nothing changes and no event is sent.
        if (event.equals("call_server_method_post_room_high_light2")) {
            if (RoomModel.getInstance().getHighLightCount() != 0) {
                RoomModel.getInstance().getRecord().highLight.num = RoomModel.getInstance().getHighLightCount() - 1;
                dispatch("update_owned_light_num");
            }
        }
    }

}
