/*
 * Runs the guard purchase. A "buy" click sends the user's uid and the screen's singer, room, tag
 * and count to the server. When the reply arrives, the user's cached coin balance is lowered and
 * the screen is closed.
 */
package com.selviren.yoyo.activity.guard;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.UserModel;

import presenter.BasePresenter;

public class GuardController extends BasePresenter<GuardActivity, GuardActRecord> {

    @Override
    protected void onServerCallback(String serverName, ServerBinderData resultReceiver) {
        if (serverName.equals("call_server_method_buy_guard")) {
            // Subtracts the screen's current exp total from the cached coin count and stores the
            // result as a string.
            UserModel.getInstance().setCoin((UserModel.getInstance().getCoin() - mActivity.getExp())+"");
            Intent intent = new Intent();
            intent.putExtra("guardtag", mActivity.getTag());

            // Returns the chosen tag to the caller under result code 101.
            mActivity.setResult(101, intent);
            mActivity.finish();
        }
    }

    @Override
    protected void onClick(View v, Object o) {
        // Tags that are not Strings are ignored.
        if(o instanceof String) {
            String str = (String) o;
            if (str.equals("back")) {
                closeActivity();
            } else if (str.equals("buy")) {
                buyGuard();
            }
        }
    }

    public void closeActivity() {
        mActivity.finish();
    }

    private void buyGuard() {
        // The values are read from the activity when the click happens, so they reflect the last
        // radio selections.
        callServer("call_server_method_buy_guard",
                new PostParamHandler(
                        "fromUid", UserModel.getInstance().getUid(),
                        "toUid", mActivity.getSingerUid(),
                        "roomId", mActivity.getRoomId(),
                        "tag", mActivity.getTag(),
                        "num", mActivity.getNum() + ""));
    }
}
