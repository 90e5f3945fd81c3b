/*
 * Loads the room's users and derives the manager list from them. loadDatas requests the users of
 * the current room. The reply is stored in the record unchanged, while a second list keeps only
 * the users the room model marks as managers. A failed request goes through the base handling and
 * then to the fragment.
 */
package com.selviren.yoyo.fragment.room.audience;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserListRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import presenter.BasePresenter2;

import java.util.ArrayList;

/**
 * Presenter of the old room's audience panel: loads the room's users and keeps those who are
 * room managers as the manager list.
 */
public class RoomPresenter extends BasePresenter2<AudienceFragment, AudienceFragRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        callServer("call_server_method_get_room_user_list",
                new PostParamHandler("roomId", RoomModel.getInstance().getRoomId()));
    }

    @Override
    protected void onClick(View view, Object param) {
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
        if ("call_server_method_get_room_user_list".equals(cmd)) {
            RoomUserListRecord users = (RoomUserListRecord) data.record;
            // A new list is always built, so the record gets an empty manager list with num 0 even
            // when the reply or its user list is null.
            RoomUserListRecord managers = new RoomUserListRecord();
            managers.users = new ArrayList<>();
            if (users != null && users.users != null) {
                for (RoomUserRecord user : users.users) {
                    if (RoomModel.getInstance().isManager(user.getUid())) {
                        managers.users.add(user);
                    }
                }
            }
            // num counts only the kept managers, for example 2 managers among 30 users gives 2.
            managers.num = managers.users.size();
            // users may be null at this point; it is stored as it is.
            record().setUsers(users);
            record().setManagers(managers);
        }
    }

    @Override
    protected void onServerFailedCallback(String cmd, ServerBinderData data) {
        super.onServerFailedCallback(cmd, data);
        fragment.onServerFailed(cmd, data);
    }
}
