/*
 * Acts as the chat fragment's presenter and opens the room's dialogs. loadDatas registers two
 * event listeners that push new messages and unread-count changes into ChatMainFragment. Button
 * clicks arrive in onClick, and any String payload is handed to the host MediaBaseActivity's
 * dialog helper. The show methods each build a dialog fragment with a Bundle of arguments and show
 * it on the activity's support fragment manager under a fixed tag. Most of them first pass through
 * UiHelper.requireLogin and open nothing when that returns false. The guard list and share dialogs
 * skip that check.
 */
package com.selviren.yoyo.fragment.room.chat;

import android.os.Bundle;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.activity.media.MediaBaseActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomShare.ShareFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.SongPreFragment;
import com.selviren.yoyo.dialogFrag.room.gift.GiftDialogFragment;
import com.selviren.yoyo.dialogFrag.room.guard.list.GuardListDialogFragment;
import com.selviren.yoyo.dialogFrag.room.privateChat.list.PrivateChatListDialogFragment;
import com.selviren.yoyo.dialogFrag.room.publicChat.PublicChatDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter2;

public class ChatMainPresenter extends BasePresenter2<ChatMainFragment, ChatMainFragRecord> {
    /**
     * Private and never reassigned in this class, so every dialog that receives the "fullScreen"
     * argument gets this field's current value.
     */
    private boolean fullScreen = false;

    /**
     * Non-String data is ignored. The host activity must be a MediaBaseActivity, or the cast
     * throws ClassCastException.
     */
    @Override
    protected void onClick(View child, Object data) {
        if (data instanceof String) {
            ((MediaBaseActivity)getActivity()).getDialogHelper().handleMenuAction((String) data, false);
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {
    }

    @Override
    public void loadDatas() {
        // The base loading runs first, then the two event names are mapped, so the listeners exist
        // only after loadDatas has been called.
        super.loadDatas();
        mapEvent("get_chat_message_from_server", new ChatMessageListener(this));
        mapEvent("update_private_chat_msg_ok",new UnreadMessageListener(this));
    }

    /**
     * Unlike the other dialogs, this one opens without a login check.
     */
    public void showGuardList() {
        GuardListDialogFragment guardListDialog = new GuardListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen", fullScreen);
        guardListDialog.setArguments(bundle);
        guardListDialog.show(getActivity().getSupportFragmentManager(), "guard_list");
    }

    private void showPrivateChatList() {
        // The dialog is built and shown only when requireLogin returns true, and the string
        // argument is the prompt passed to it.
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以聊天了")) {
            PrivateChatListDialogFragment privateChatDialog = new PrivateChatListDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fullScreen", fullScreen);
            privateChatDialog.setArguments(bundle);
            privateChatDialog.show(getActivity().getSupportFragmentManager(), "private_chat");
        }
    }

    /**
     * uid and alias go into the Bundle unchecked, and "chat_type" is passed as the fixed value 2.
     */
    public void showPublicChat(String uid, String alias) {
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以跟主播聊天了")) {
            PublicChatDialogFragment publicChatDialog = new PublicChatDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("chat_type", 2);
            bundle.putString("chat_uid", uid);
            bundle.putString("chat_alias", alias);
            bundle.putBoolean("fullScreen", fullScreen);
            publicChatDialog.setArguments(bundle);
            publicChatDialog.show(getActivity().getSupportFragmentManager(), "public_chat");
        }
    }

    /**
     * The target user's uid and name travel to the gift dialog under the "gift_uid" and
     * "gift_user_name" keys.
     */
    public void showGiftDialog(String uid, String userName) {
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以去赠送礼物了")) {
            GiftDialogFragment giftDialog = new GiftDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gift_uid", uid);
            bundle.putString("gift_user_name", userName);
            bundle.putBoolean("fullScreen", fullScreen);
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(), "gift");
        }
    }

    public void showSongDialog(){
        if(UiHelper.requireLogin(getActivity(), "", "登录后就可以点歌了")){
            SongPreFragment dialog = new SongPreFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("fullScreen", fullScreen);
            dialog.setArguments(bundle);
            // The class name serves as the fragment manager tag, so the dialog can be found under
            // it.
            dialog.show(getActivity().getSupportFragmentManager(), SongPreFragment.class.getName());
        }
    }

    /**
     * Sends the singer info held by the RoomModel singleton as a Serializable and sets no
     * fullScreen argument, unlike the other dialogs.
     */
    private void showShareDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("record", RoomModel.getInstance().getSingerInfo());
        ShareFragment shareDialog = new ShareFragment();
        shareDialog.setArguments(bundle);
        shareDialog.show(getActivity().getSupportFragmentManager(), ShareFragment.class.getName());
    }

}
