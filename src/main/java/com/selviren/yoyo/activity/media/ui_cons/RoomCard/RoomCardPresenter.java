/*
 * Backs the user card dialog in a live room by turning each tapped tag in onClick into one of
 * three things: another dialog opened after a login check, the report screen, or a room action
 * posted to the server under a method key. onServerCallback receives each reply under that same
 * key. It updates the shared room or user models and then calls bindData so the card redraws from
 * the new state. The card's user is loaded by requestCardUserInfo and stored on the fragment, and
 * most actions read it back through getUserRecord.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.media.push.controller.LiveRoomManager;
import com.selviren.yoyo.activity.media.utils.AlertUtils;
import com.selviren.yoyo.activity.report.ReportActivity;
import com.selviren.yoyo.dialogFrag.room.gift.GiftDialogFragment;
import com.selviren.yoyo.dialogFrag.room.guard.content.GuardDialogFragment;
import com.selviren.yoyo.dialogFrag.room.privateChat.content.PrivateChatDialogFragment;
import com.selviren.yoyo.dialogFrag.room.publicChat.PublicChatDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.room.FollowRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BaseFragmentPresenter;
import event.EventBus;

public class RoomCardPresenter extends BaseFragmentPresenter<RoomCardFragDialog, RoomCardFragRecord> {

    /**
     * Opens the guard dialog for the room's singer, not the card user, passing the singer info
     * from RoomModel, the room id and the full-screen flag. A failed login check only closes the
     * card. The audience chat is closed by dispatch before the new dialog shows, and the card is
     * dismissed last.
     */
    private void showGuardDialog() {
        if (!UiHelper.requireLogin(getActivity(), "","登录后就可以开通守护了")){
            mFragment.dismiss();
            return;
        }
        dispatch("chat_close_audience");
        GuardDialogFragment dialogFragment = new GuardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("guard_record", RoomModel.getInstance().getSingerInfo());
        args.putString("roomId", RoomModel.getInstance().getRoomId());
        args.putBoolean("fullScreen", mFragment.isFullScreen());
        dialogFragment.setArguments(args);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "guard_open");
        mFragment.dismiss();
    }

    /**
     * Starts the report screen with an intent that carries no extras, then closes the card.
     */
    private void openReport() {
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        getActivity().startActivity(intent);
        mFragment.dismiss();
    }

    /**
     * Asks the server to remove the card user from the room; the reply under the same key updates
     * the audience in onServerCallback. As with the mute and manager calls below, the room id
     * comes from LiveRoomManager's room model.
     */
    private void kickRoom() {
        callServer("call_server_method_post_kick_room", new PostParamHandler(new String[]{"uid", mFragment.getUserRecord().getUid(),
                "roomId", LiveRoomManager.getInstance().getRoomModel().getRoomId()}));
    }

    private void disallowChat() {
        callServer("call_server_method_post_room_disallow_chat", new PostParamHandler(new String[]{"uid", mFragment.getUserRecord().getUid(),
                "roomId", LiveRoomManager.getInstance().getRoomModel().getRoomId()}));
    }

    private void allowChat() {
        callServer("call_server_method_post_room_allow_chat", new PostParamHandler(new String[]{"uid", mFragment.getUserRecord().getUid(),
                "roomId", LiveRoomManager.getInstance().getRoomModel().getRoomId()}));
    }

    /**
     * Manager requests follow the mute pattern: the callback adds or removes the uid in the room
     * model's manager list, and only a promotion shows a toast.
     */
    private void setManager() {
        callServer("call_server_method_post_setting_manager", new PostParamHandler(new String[]{"uid", mFragment.getUserRecord().getUid(),
                "roomId", LiveRoomManager.getInstance().getRoomModel().getRoomId()}));
    }

    private void unsetManager() {
        callServer("call_server_method_post_unsetting_manager", new PostParamHandler(new String[]{"uid", mFragment.getUserRecord().getUid(),
                "roomId", LiveRoomManager.getInstance().getRoomModel().getRoomId()}));
    }

    /**
     * Opens a private chat with the card user, tagging the source as "card"; here the audience
     * chat is closed after the new dialog is shown rather than before.
     */
    private void openPrivateChat() {
        if (!UiHelper.requireLogin(getActivity(), "","登录后就可以聊天了")){
            mFragment.dismiss();
            return;
        }
        PrivateChatDialogFragment dialogFragment = new PrivateChatDialogFragment();
        Bundle args = new Bundle();
        args.putString("chat_uid", mFragment.getUserRecord().getUid());
        args.putString("chat_alias", mFragment.getUserRecord().getAlias());
        args.putBoolean("fullScreen", mFragment.isFullScreen());
        args.putString("source", "card");
        dialogFragment.setArguments(args);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "privateChatDialog");
        dispatch("chat_close_audience");
        mFragment.dismiss();
    }

    /**
     * Sends a follow request for the card user with RoomModel's room id; the reply's isFollowed
     * flag decides whether the uid is added to or removed from the followed set, so the callback
     * handles either outcome.
     */
    private void followSinger() {
        if (!UiHelper.requireLogin(getActivity(), "","登录后就可以关注了")){
            mFragment.dismiss();
            return;
        }
        callServer("call_server_method_post_room_follow", new PostParamHandler(new String[]{"uid", mFragment.getUserRecord().getUid(),
                "roomId", RoomModel.getInstance().getRoomId()}));
    }

    /**
     * Public chat aimed at the card user, passing chat_type 2 as is; unlike the other openers this
     * method is public.
     */
    public void openPublicChat() {
        if (!UiHelper.requireLogin(getActivity(), "", "登录后就可以聊天了")) {
            mFragment.dismiss();
            return;
        }
        PublicChatDialogFragment dialogFragment = new PublicChatDialogFragment();
        Bundle args = new Bundle();
        args.putInt("chat_type", 2);
        args.putString("chat_uid", mFragment.getUserRecord().getUid());
        args.putString("chat_alias", mFragment.getUserRecord().getAlias());
        args.putBoolean("fullScreen", mFragment.isFullScreen());
        dialogFragment.setArguments(args);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "public_chat");
        dispatch("chat_close_audience");
        mFragment.dismiss();
    }

    /**
     * Loads the card user's profile, sending originByClient as "1" or "0" in isOrigin; success
     * replaces mFragment.userRecord and failure closes the card.
     */
    void requestCardUserInfo(String uid,boolean originByClient) {
        callServer("call_server_method_post_card_userinfo",
                new PostParamHandler(new String[]{"uid", uid, "isOrigin", originByClient ? "1" : "0"}));
    }

    @Override
    protected void onClick(View v, Object which) {
        // which is the tag bound to the view; a non-String tag makes this cast throw, and an
        // unmatched tag does nothing.
        String tag = (String) which;
        if ("exit".equals(tag)) {
            mFragment.dismiss();
        }
        else if ("report".equals(tag)) {
            openReport();
        }
        else if ("guard".equals(tag)) {
            showGuardDialog();
        }
        else if ("follow".equals(tag)) {
            followSinger();
        }
        else if ("pletter".equals(tag)) {
            openPrivateChat();
        }
        else if ("publicChat".equals(tag)) {
            openPublicChat();
        }
        else if ("kick".equals(tag)) {
            kickRoom();
        }
        else if ("banChat".equals(tag)) {
            // Chooses by RoomModel's mute state for the card user: a user not on the list is
            // muted, a muted one is unmuted.
            if (!RoomModel.getInstance().isDisallowChat(mFragment.getUserRecord().getUid())) {
                disallowChat();
            }
            else {
                allowChat();
            }
        }
        else if ("manager".equals(tag)) {
            // A card whose user is already a manager requests removal; otherwise a promotion is
            // requested.
            if (mFragment.getUserRecord() != null && RoomModel.getInstance().isManager(mFragment.getUserRecord().getUid())) {
                unsetManager();
            }
            else {
                setManager();
            }
        }
        else if ("gift".equals(tag)) {
            if (!UiHelper.requireLogin(getActivity(), "","登录后就可以赠送礼物了")){
                mFragment.dismiss();
                return;
            }
            // With a user record, the gift dialog opens for that user and the card closes through
            // dismissAllowingStateLoss, which tolerates an activity whose state is already saved;
            // without one, the tapped view is hidden instead.
            if (mFragment.getUserRecord() != null) {
                GiftDialogFragment giftFrag = new GiftDialogFragment();
                Bundle args = new Bundle();
                args.putString("gift_uid", mFragment.getUserRecord().getUid());
                args.putString("gift_user_name", mFragment.getUserRecord().getAlias());
                args.putBoolean("fullScreen", mFragment.isFullScreen());
                giftFrag.setArguments(args);
                giftFrag.show(mFragment.getActivity().getSupportFragmentManager(), GiftDialogFragment.class.getName());
                mFragment.dismissAllowingStateLoss();
                dispatch("chat_close_audience");
            }
            else {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onServerCallback(String key, ServerBinderData data) {
        // The kicked user's record is removed from RoomModel's audience by equality, and
        // dispatch_userinfo is posted so listeners refresh before the card closes.
        if ("call_server_method_post_kick_room".equals(key)) {
            AlertUtils.showToast(mFragment.getActivity(), "踢出房间成功");
            RoomModel.getInstance().getAudience().remove(mFragment.getUserRecord());
            EventBus.getInstance().post("dispatch_userinfo");
            mFragment.dismiss();
        }
        else if ("call_server_method_post_room_disallow_chat".equals(key)) {
            LiveRoomManager.getInstance().getRoomModel().addDisallowChat(mFragment.getUserRecord().getUid());
            mFragment.bindData();
        }
        else if ("call_server_method_post_room_allow_chat".equals(key)) {
            LiveRoomManager.getInstance().getRoomModel().removeDisallowChat(mFragment.getUserRecord().getUid());
            mFragment.bindData();
        }
        else if ("call_server_method_post_setting_manager".equals(key)) {
            LiveRoomManager.getInstance().getRoomModel().addOneManager(mFragment.getUserRecord().getUid());
            AlertUtils.showToast(mFragment.getActivity(), "将" + mFragment.getUserRecord().getAlias() + "设置为了管理员");
            mFragment.bindData();
        }
        else if ("call_server_method_post_unsetting_manager".equals(key)) {
            LiveRoomManager.getInstance().getRoomModel().removeOneManager(mFragment.getUserRecord().getUid());
            mFragment.bindData();
        }
        else if ("call_server_method_post_room_follow".equals(key)) {
            // For this key data.record must be a FollowRecord. The toast is anchored to the card
            // window's decor view, and the room-wide follow state is dispatched only when the card
            // user is the room's singer.
            FollowRecord followRecord = (FollowRecord) data.record;
            if (followRecord.isFollowed) {
                UserModel.getInstance().getFollowSinger().add(mFragment.getUserRecord().getUid());
            }
            else {
                UserModel.getInstance().getFollowSinger().remove(mFragment.getUserRecord().getUid());
            }
            UiHelper.showFollowToast(mFragment.getActivity(), mFragment.getDialog().getWindow().getDecorView(),
                    followRecord.isFollowed);
            mFragment.bindData();
            if (mFragment.getUserRecord().getUid().equals(RoomModel.getInstance().getSingerUid())) {
                dispatch("update_follow_singer_status", followRecord.isFollowed);
            }
        }
        else if ("call_server_method_post_card_userinfo".equals(key)) {
            // Replaces the card's user with the server copy and redraws the card.
            mFragment.userRecord = (RoomUserRecord) data.record;
            mFragment.bindData();
        }
    }

    @Override
    protected void onServerFailedCallback(String key, ServerBinderData data) {
        // Base handling runs first; only a failed profile load adds more, showing the server
        // message or a fallback text and closing the card, which has no user to show.
        super.onServerFailedCallback(key, data);
        if ("call_server_method_post_card_userinfo".equals(key)) {
            Toast.makeText(mFragment.getActivity(), TextUtils.isEmpty(data.msg) ? "获取用户资料失败" : data.msg, Toast.LENGTH_SHORT).show();
            mFragment.dismissAllowingStateLoss();
        }
    }
}
