/*
 * Drives the follow and guard screen. loadDatas sends two server requests, one for the
 * followed-user list and one for the guard list, and onServerCallback stores each reply in the
 * shared AttentionActRecord, which the activity reads through the count getters. Follow toggles
 * from list rows are posted, and their reply updates UserModel's follow set, shows a toast and
 * redraws the current list.
 */
package com.selviren.yoyo.activity.attention;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.UserFollowListRecord;
import com.selviren.yoyo.record.server.room.FollowRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

public class AttentionActPresenter extends BasePresenter<AttentionActivity, AttentionActRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        loadFollowList();
        loadGuardList();
    }

    private void loadFollowList() {
        callServer("call_server_method_follow_list", new PostParamHandler());
    }

    private void loadGuardList(){
        callServer("call_server_method_get_user_guard", new PostParamHandler());
    }

    public int getAttentionCount() {
        return record().getAttentionCount();
    }

    /**
     * The uid goes out as the request parameter, and the callback later reads it back from
     * serverData.params to add to or remove from UserModel's follow set.
     */
    public void followUser(String uid) {
        callServer("call_server_method_post_room_follow", new PostParamHandler("uid", uid));
    }

    public int getGuardCount() {
        return record().getGuardCount();
    }

    @Override
    protected void onClick(View v, Object data) {
        String clickType = (String) data;
        if (clickType.equals("back")) {
            mActivity.finish();
        } else if ("attention".equals(clickType)) {
            LogUtil.error("TAG", "click attention");
        } else if ("guard".equals(clickType)) {
            LogUtil.error("TAG", "click guard");
        } else if ("tolive".equals(clickType)) {
            // Finishes with result code 1841, whereas "back" finishes without setting a result.
            mActivity.setResult(1841);
            mActivity.finish();
        }
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData serverData) {
        if ("call_server_method_follow_list".equals(action)) {
            // 获取关注列表
            record().attentionList = (UserFollowListRecord) serverData.record;
        } else if("call_server_method_get_user_guard".equals(action)) {
            // 获取守护列表
            record().guardRecord = (AttentionActRecord.UserGuardedServerRecord) serverData.record;
        } else if ("call_server_method_post_room_follow".equals(action)) {
            // The reply carries only the new follow state, so the uid is taken from the request
            // params. The follow set in UserModel is updated before the toast, and refreshList
            // redraws rows from whichever adapter is currently set.
            FollowRecord followStat = (FollowRecord) serverData.record;
            if (followStat.isFollowed) {
                UserModel.getInstance().getFollowSinger().add(serverData.params.getValue("uid"));
            } else {
                UserModel.getInstance().getFollowSinger().remove(serverData.params.getValue("uid"));
            }
            UiHelper.showFollowToast(mActivity, mActivity.getWindow().getDecorView(), followStat.isFollowed);
            mActivity.refreshList();
        }
    }
}
