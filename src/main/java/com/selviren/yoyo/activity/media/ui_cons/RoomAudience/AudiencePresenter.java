/*
 * Drives the audience fragment. loadDatas subscribes one listener to three events. refreshAudience
 * pushes RoomModel's current audience into the list and the mount strip. robSofa posts a sofa
 * purchase to the server. When the rob reply arrives, onServerCallback lowers the cached coin
 * balance and rebuilds the sofa slots.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomAudience;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import event.EventListener;
import presenter.BasePresenter2;

import java.util.List;

/**
 * 观众列表
 */
public class AudiencePresenter extends BasePresenter2<AudienceFragment, AudienceRecord> {

    /**
     * One listener instance handles all three mapped events and tells them apart by tag.
     */
    private EventListener eventListener = new AudiencePresenterEventListener(this);

    final void refreshAudience() {
        List<RoomUserRecord> audience = RoomModel.getInstance().getAudience();
        fragment.showAudience(audience);
        fragment.showMounts(audience);
    }

    protected void robSofa(String sofaId, String sofaSize) {
        // Parameters are alternating key/value pairs: from the current user to the room's singer,
        // in the current room, with the amount as "num" and the chosen sofa.
        PostParamHandler paramHandler = new PostParamHandler(new String[]{"fromUid", UserModel.getInstance().getUid(), "toUid", RoomModel.getInstance().getSingerUid(), "roomId", RoomModel.getInstance().getRoomId(), "num", sofaSize, "sofaId", sofaId});
        callServer("call_server_method_rob_sofa", paramHandler);
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("dispatch_userinfo", eventListener);
        mapEvent("call_server_method_post_crop_live", eventListener);
        mapEvent("rob_sofa_update", eventListener);
    }

    @Override
    protected void onClick(View view, Object record) {

    }

    @Override
    protected void onServerCallback(String tag, ServerBinderData serverRecord) {
        if (tag.equals("call_server_method_rob_sofa")) {
            if (serverRecord != null) {
                String sofaSize = serverRecord.params.getValue("num");
                // Only an all-digit "num" changes the balance, at 100 coins per unit: with 500
                // coins and num "3", the balance becomes "200".
                if (sofaSize != null && sofaSize.matches("\\d+")) {
                    UserModel.getInstance().setCoin(UserModel.getInstance().getCoin() - Integer.parseInt(sofaSize) * 100 + "");
                }
            }
            // The sofa slots are rebuilt even when the reply is null.
            fragment.refreshSofas();
        }
    }
}
