/*
 * Presenter for the room password dialog. checkPassword sends the room id and typed password to
 * the server, and either callback decides whether the room can be entered. Entry is signalled by
 * dispatching "limit_room_enter_suc_ok" and dismissing the dialog.
 */
package com.selviren.yoyo.dialogFrag.room.password;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.RoomModel;

import presenter.BaseFragmentPresenter;

public class PasswordDialogFragPresenter extends BaseFragmentPresenter<PasswordDialogFragment, BaseRecord> {
    @Override
    protected void onServerCallback(String callbackMethod, ServerBinderData binderData) {
        // A successful check lets the user in without reading anything from the response.
        if (callbackMethod.equals("call_server_method_room_check_pwd")) {
            dispatch("limit_room_enter_suc_ok");
            mFragment.dismiss();
        }
    }

    @Override
    protected void onClick(View view, Object object) {
        // Closing hides the keyboard and dismisses the dialog, and it also finishes the host
        // activity.
        if (object instanceof String) {
            String action = (String) object;
            if ("close".equals(action)) {
                mFragment.showKeyboard(false);
                mFragment.dismiss();
                getActivity().finish();
            }
        }
    }

    /**
     * 发送密码请求
     */
    protected void checkPassword(String pass) {
        // This method name must match the one both callbacks compare against.
        callServer("call_server_method_room_check_pwd", new PostParamHandler(new String[]{"server_show_tip", "0", "roomId", RoomModel.getInstance().getRoomId(), "pwd", pass}));
    }

    @Override
    protected void onServerFailedCallback(String callbackMethod, ServerBinderData binderData) {
        // Error 30022 takes the same path as success. 10002 shows a fixed wrong-password tip, any
        // other code shows the server's msg, and the keyboard is reopened for another try.
        if (callbackMethod.equals("call_server_method_room_check_pwd")) {
            //密码校验成功
            if (binderData.errorCode == 30022) {
                dispatch("limit_room_enter_suc_ok");
                mFragment.dismiss();
            } else {
                if (binderData.errorCode == 10002) {
                    mFragment.showTip("密码错误,请重试");
                } else {
                    mFragment.showTip(binderData.msg);
                }
                mFragment.showKeyboard(true);
            }
        }
    }
}
