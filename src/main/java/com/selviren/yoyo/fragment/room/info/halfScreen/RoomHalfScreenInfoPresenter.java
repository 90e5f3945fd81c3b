/*
 * Drives the half-screen room info bar. On load it maps two events to listeners that refresh the
 * fragment's counters, and it routes the string tags bound to the fragment's views to actions. A
 * follow click needs a logged-in user; when already following, a prompt comes first and
 * FollowDialogListener dispatches room_follow_start on confirm. A highlight click sends a server
 * request, and on its reply the locally held highlight count drops by one and
 * update_owned_light_num is dispatched, which LightNumListener turns into a refreshed count.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter2;

import event.EventBus;

/**
 * 直播间半屏数据控制模块
 * <p/>
 */
public class RoomHalfScreenInfoPresenter extends BasePresenter2<RoomHalfScreenInfoFragment, RoomHalfScreenInfoRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("call_server_method_post_crop_live", new RefreshHighLightListener(this));
        mapEvent("update_owned_light_num", new LightNumListener(this));
    }

    @Override
    protected void onClick(View v, Object event) {
        // Tags match the strings the fragment passes to bindClickListener. Other event types and
        // unknown tags are ignored.
        if (event instanceof String) {
            String mark = (String) event;
            if (mark.equals("back")) {
                getActivity().finish();
            } else if (mark.equals("follow")) {
                handleFollowClick();
            } else if (mark.equals("singerInfo")) {
                fragment.toggleInfoPanel();
            } else if (mark.equals("card")) {
                EventBus.getInstance().post("show_user_info_card", RoomModel.relationUserRecord(RoomModel.getInstance().getSingerInfo()));
            } else if ("highLight".equals(mark)) {
                handleHighLightClick();
            } else if ("fullScreen".equals(mark)) {
                dispatch("room_switch_video_full_screen", Boolean.valueOf(true));
            }
        }
    }

    /**
     * 处理关注按钮的点击事件，已关注时需要先弹出确认提示
     */
    private void handleFollowClick() {
        // A null uid counts as not logged in, which shows the login prompt instead.
        if (UserModel.getInstance().getUid() == null) {
            UiHelper.requireLogin(getActivity(), "", "登录后就可以关注了");
        } else {
            if (fragment.isFollowing()) {
                UiHelper.showLoginPromptDialog(getActivity(), "关注", "取消关注", "继续关注", "不再关注", new FollowDialogListener(this));
            } else {
                dispatch("room_follow_start");
            }
        }
    }

    /**
     * 处理点击高亮按钮事件，如果用户未登录，需要先提示登录
     */
    private void handleHighLightClick(){
        // The request is sent only when requireLogin returns true. It carries the room id and the
        // singer uid as toUid.
        if(UiHelper.requireLogin(getActivity(),"","登录就可以赠送主播荧光棒了")) {
            PostParamHandler p = new PostParamHandler(new String[]{"roomId", RoomModel.getInstance().getRoomId(), "toUid", RoomModel.getInstance().getSingerUid()});
            callServer("call_server_method_post_room_high_light1", p);
        }
    }

    @Override
    protected void onServerCallback(String position, ServerBinderData data) {
        if (position.equals("call_server_method_post_room_high_light1")) {
            // A count of 0 is left as it is. Otherwise the count drops by one, for example 5
            // becomes 4, and update_owned_light_num has listeners redraw it.
            if (RoomModel.getInstance().getHighLightCount() != 0) {
                RoomModel.getInstance().getRecord().highLight.num = RoomModel.getInstance().getHighLightCount() - 1;
                dispatch("update_owned_light_num");
            }
        }
    }
}
