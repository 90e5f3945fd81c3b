/*
 * Presenter for the room screen that asks the server for the room info of the activity's room uid
 * and toggles following its singer. Answers arrive in onServerCallback and are told apart by
 * command name: room info goes into RoomModel, and a follow answer updates the user's followed
 * singers, the singer's fan count and the activity's follow state. onClick dispatches on the
 * string tag bound to each view.
 */
package com.selviren.yoyo.activity.room;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.room.FollowRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;

import presenter.BasePresenter;

/**
 * Presenter of the old room screen: loads the room of the singer it was opened for and follows
 * the singer.
 */
public class RoomPresenter extends BasePresenter<RoomActivity, RoomActRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        // The room is looked up by the activity's room uid, so getRoomUid must return it by the
        // time loading starts.
        callServer("call_server_method_get_room_info", new PostParamHandler("uid", mActivity.getRoomUid()));
    }

    /**
     * Follows the singer, or unfollows when already followed; the server answers which.
     */
    void followSinger() {
        // Sends the singer uid and the room id currently held by RoomModel.
        callServer("call_server_method_post_room_follow", new PostParamHandler("uid", mActivity.getRoomUid(),
                "roomId", RoomModel.getInstance().getRoomId()));
    }

    @Override
    protected void onClick(View view, Object param) {
        if ("back".equals(param)) {
            mActivity.finish();
        } else if ("moreFunc".equals(param)) {
            mActivity.showMoreFuncPopup(view);
        } else if ("singerInfo".equals(param)) {
            mActivity.showSingerInfoPopup(view);
        } else if ("followLayout".equals(param)) {
            followSinger();
        }
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
        if ("call_server_method_get_room_info".equals(cmd)) {
            RoomModel.getInstance().setRecord((RoomInfoServerRecord) data.record);
        } else if ("call_server_method_post_room_follow".equals(cmd)) {
            // The server's isFollowed decides the direction: true adds the uid and raises fansCnt
            // by one, false removes it and lowers fansCnt by one, so a count of 10 becomes 11 or
            // 9.
            boolean followed = ((FollowRecord) data.record).isFollowed;
            if (followed) {
                UserModel.getInstance().addFollowSinger(mActivity.getRoomUid());
                RoomModel.getInstance().getSingerInfo().fansCnt++;
            } else {
                UserModel.getInstance().removeFollowSinger(mActivity.getRoomUid());
                RoomModel.getInstance().getSingerInfo().fansCnt--;
            }
            // The activity is told the new state only after both models are changed.
            mActivity.setFollowedState(followed);
        }
    }
}
