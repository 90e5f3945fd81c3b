/*
 * Presenter for GuardDialogFragment that sends the guard purchase request and reacts to the reply.
 * A "buy" click builds the request from the current user's uid and the fragment's singer uid, room
 * id, guard tag and duration. When the reply for that method arrives, it deducts the fragment's
 * total from the locally stored coin balance, dispatches a gift animation for the tag and
 * dismisses the fragment. loadDatas and onDestroy hide and then show the full-screen chat view
 * around the dialog's lifetime.
 */
package com.selviren.yoyo.dialogFrag.room.guard.content;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.UserModel;

import presenter.BaseFragmentPresenter;

public class GuardDialogFragPresenter extends BaseFragmentPresenter<GuardDialogFragment, BaseRecord> {

    private void onClickBuyGuard() {
        // The array alternates keys and values. The duration int is turned into a string by
        // appending "".
        callServer("call_server_method_buy_guard", new PostParamHandler(new String[]{
                "fromUid", UserModel.getInstance().getUid(),
                "toUid", mFragment.getSingerUid(),
                "roomId", mFragment.getRoomId(),
                "tag", mFragment.getCurGuardTag(),
                "num", mFragment.getOpenTime() + ""
        }));
    }

    public void loadDatas() {
        super.loadDatas();
        dispatch("room_full_screen_chat_view_visibility", Boolean.valueOf(false));
    }

    @Override
    protected void onClick(View view, Object param) {
        // Only "buy" triggers work here; "time_" keys change nothing in the presenter.
        if (param instanceof String) {
            String toNick = (String) param;
            if (toNick.equals("buy")) {
                onClickBuyGuard();
            } else if (toNick.startsWith("time_")) {
            }
        }
    }


    public void onDestroy() {
        dispatch("room_full_screen_chat_view_visibility", Boolean.valueOf(true));
        super.onDestroy();
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData info) {
        if (method.equals("call_server_method_buy_guard")) {
            // The balance is updated locally by subtraction rather than read back from the server.
            // Example: 500000 minus a total of 30000 is stored as "470000".
            UserModel.getInstance().setCoin(UserModel.getInstance().getCoin() - mFragment.getTotalCoin() + "");
            dispatch("show_one_gift_anim", new String[]{mFragment.getCurGuardTag(), "1"});
            mFragment.dismiss();
        }
    }
}
