/*
 * Handles clicks and server replies for the paid room-entry dialog. A "confirm" click posts a
 * room-charge request with the singer uid and room id. Success, or failure code 30022, dispatches
 * "limit_room_enter_suc_ok" and dismisses the dialog; other failures only show a tip inside the
 * fragment. "close" dismisses the dialog and also finishes the host activity, while "recharge"
 * opens RechargeActivity on top of the dialog.
 */
package com.selviren.yoyo.dialogFrag.room.charge;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.model.RoomModel;

import presenter.BaseFragmentPresenter;

public class ChargeRoomDialogFragPresenter
        extends BaseFragmentPresenter<ChargeRoomDialogFragment, BaseRecord> {

    @Override
    protected void onClick(View view, Object tag) {
        if (tag instanceof String) {
            String what = (String) tag;
            if ("close".equals(what)) {
                fragment().dismiss();
                // Closing without paying ends the host activity too, not just the dialog.
                getActivity().finish();
            } else if ("confirm".equals(what)) {
                callServer("call_server_method_room_charge", new PostParamHandler(new String[]{
                        "server_show_tip", "0"
                        , "sid", RoomModel.getInstance().getSingerUid()
                        , "roomId", RoomModel.getInstance().getRoomId()
                }));
            } else if ("recharge".equals(what)) {
                Intent toUp = new Intent(getActivity(), RechargeActivity.class);
                fragment().startActivity(toUp);
            }
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData result) {
        if (method.equals("call_server_method_room_charge")) {
            dispatch("limit_room_enter_suc_ok");
            fragment().dismiss();
        }
    }

    @Override
    protected void onServerFailedCallback(String method, ServerBinderData result) {
        if (method.equals("call_server_method_room_charge")) {
            // Failure code 30022 takes the same path as a successful charge: the event is
            // dispatched and the dialog closes.
            if (result.errorCode == 30022) {
                dispatch("limit_room_enter_suc_ok");
                fragment().dismiss();
            } else if (result.errorCode == 30005) {
                // Code 30005 shows a fixed tip meaning the balance is too low; the dialog stays
                // open so the user can tap recharge.
                fragment().showTip("余额不足");
            } else {
                // Any other failure shows the server's message as the tip.
                fragment().showTip(result.msg);
            }
        }
    }

}
