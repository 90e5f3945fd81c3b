/*
 * Opens the live room's dialogs as DialogFragments on the given activity's support fragment
 * manager. Each show method packs its options, usually a fullScreen flag, into a Bundle set as the
 * fragment's arguments, then shows the fragment under a fixed tag. The public chat, private chat,
 * gift and song dialogs open only when UiHelper.requireLogin returns true. handleMenuAction turns
 * a menu name into one of these calls.
 */
package com.selviren.yoyo.activity.media;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selviren.yoyo.activity.media.ui_cons.RoomShare.ShareFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.SongPreFragment;
import com.selviren.yoyo.activity.media.ui_cons.simpleDialog.SimpleDialogFragment;
import com.selviren.yoyo.dialogFrag.room.gift.GiftDialogFragment;
import com.selviren.yoyo.dialogFrag.room.guard.list.GuardListDialogFragment;
import com.selviren.yoyo.dialogFrag.room.privateChat.list.PrivateChatListDialogFragment;
import com.selviren.yoyo.dialogFrag.room.publicChat.PublicChatDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.utils.UiHelper;

/**
 * dialog添加类 便于管理
 * 用途分全屏dialog与半屏dialog
 */
public class MediaDialogHelper {
    /**
     * Host activity whose support fragment manager every dialog here is shown on.
     */
    private FragmentActivity activity;
    public MediaDialogHelper(FragmentActivity activity){
        this.activity=activity;
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        Bundle bundle = new Bundle();
        // Passes the current singer info from RoomModel as the share record; this dialog takes no
        // fullScreen flag.
        bundle.putSerializable("record", RoomModel.getInstance().getSingerInfo());
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), ShareFragment.class.getName());
    }

    /**
     * 简单dialog
     */
    private void showSimpleDialog(String fragname, boolean fullScreen) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragName", fragname);
        bundle.putBoolean("fullScreen", fullScreen);
        fragment.setArguments(bundle);
        // The tag includes the name, so different simple dialogs get separate tags, for example
        // "simple_dialog_contribution".
        fragment.show(activity.getSupportFragmentManager(), "simple_dialog_" + fragname);
    }

    /**
     * 显示私信列表
     */
    private void showPrivateChatDialog(boolean fullScreen) {
        // When requireLogin returns false, nothing is shown here.
        if (UiHelper.requireLogin(activity, "", "登录后就可以聊天了")) {
            PrivateChatListDialogFragment fragment = new PrivateChatListDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fullScreen", fullScreen);
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "private_chat");
        }
    }

    /**
     * Gift dialog for the given user id and display name; like the chat dialogs, it opens only
     * after requireLogin returns true.
     */
    public void showGiftDialog(String mUID, String username, boolean fullScreen) {
        if (UiHelper.requireLogin(activity, "", "登录后就可以去赠送礼物了")) {
            GiftDialogFragment fragment = new GiftDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gift_uid", mUID);
            bundle.putString("gift_user_name", username);
            bundle.putBoolean("fullScreen", fullScreen);
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "gift");
        }
    }

    /**
     * 守护列表
     */
    public void showGuardListDialog(boolean fullScreen) {
        // Unlike the chat, gift and song dialogs, the guard list opens without a login check.
        GuardListDialogFragment fragment = new GuardListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen", fullScreen);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "guard_list");
    }

    /**
     * Returns true for every name, including unknown ones, which open nothing. The menu name
     * "audience_more" opens the simple dialog named "audience".
     */
    public boolean handleMenuAction(String name, boolean fullScreen) {
        if ("contribution".equals(name)) {
            showSimpleDialog("contribution", fullScreen);
        } else if ("audience_more".equals(name)) {
            showSimpleDialog("audience", fullScreen);
        } else if ("song".equals(name)) {
            showSongDialog(fullScreen);
        } else if ("chat".equals(name)) {
            // From the menu, the public chat opens with an empty uid and alias.
            showPublicChatDialog("", "", fullScreen);
        } else if ("private_chat".equals(name)) {
            showPrivateChatDialog(fullScreen);
        } else if ("gift".equals(name)) {
            // Menu gifts carry an empty uid and the singer's alias as name; a null alias becomes
            // the text "null" through the string concatenation.
            showGiftDialog("", "" + RoomModel.getInstance().getSingerInfo().alias, fullScreen);
        } else if ("guard".equals(name)) {
            showGuardListDialog(fullScreen);
        } else if ("share".equals(name)) {
            showShareDialog();
        }
        return true;
    }
    public void showPublicChatDialog(String uid, String username, boolean fullScreen) {
        if (UiHelper.requireLogin(activity, "", "登录后就可以跟主播聊天了")) {
            PublicChatDialogFragment fragment = new PublicChatDialogFragment();
            Bundle bundle = new Bundle();
            // The chat type is fixed at 2 here; uid and alias are passed through as given.
            bundle.putInt("chat_type", 2);
            bundle.putString("chat_uid", uid);
            bundle.putString("chat_alias", username);
            bundle.putBoolean("fullScreen", fullScreen);
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "public_chat");
        }
    }

    /**
     * 点歌
     */
    public void showSongDialog(boolean fullScreen) {
        if (UiHelper.requireLogin(activity, "", "登录后就可以点歌了")) {
            SongPreFragment fragment = new SongPreFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fullScreen", fullScreen);
            fragment.setArguments(bundle);
            // Tagged with the fragment's class name, as the share dialog is.
            fragment.show(activity.getSupportFragmentManager(), SongPreFragment.class.getName());
        }
    }

}
