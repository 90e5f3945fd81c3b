/*
 * Turns clicks on the change-password screen into server requests, reading input fields and mode
 * strings straight from ChangePassWordActivity. onClick routes the bound tags to closing the
 * screen or to one of three flows chosen by type: setting, exchange or findpassword. Each flow
 * checks input in order, shows a toast and stops at the first failed check, and calls the server
 * only when every check passes.
 */
package com.selviren.yoyo.activity.changepassword;

import android.view.View;

import presenter.BasePresenter;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.GetParamHandler;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.utils.UiHelper;

public class ChangePassWordActPresenter extends BasePresenter<ChangePassWordActivity, ChangePassWordActRecord> {

    @Override
    protected void onClick(View clickView, Object trigger) {
        // The trigger is the tag string given to bindClickListener; tags other than these three
        // are ignored.
        String item = (String) trigger;
        if (item.equals("back")) {
            UiHelper.hideKeyboard(clickView, mActivity);
            mActivity.finish();
        } else if (item.equals("finish")) {
            handleFinish();
        } else if (item.equals("btnchange")) {
            handleChange(mActivity.rootLayout);
        }
    }


    /**
     * Left empty: success popups for the addresses called here are shown by
     * ChangePassWordActivity.onServerData.
     */
    @Override
    protected void onServerCallback(String address, ServerBinderData binder) {

    }

    //完成
    private void handleFinish() {
        UiHelper.hideKeyboard(mActivity.rootLayout, mActivity);
        // Only setting mode acts on finish, matching the activity showing the finish text only in
        // that mode.
        if (!mActivity.type.equals("") && mActivity.type.equals("setting")) {
            changeSettingPassword();
        }
    }

    //修改密码
    private void handleChange(View v) {
        UiHelper.hideKeyboard(v, mActivity);
        // An empty or unknown type matches no branch, so the button then does nothing.
        if (!mActivity.type.equals("") && mActivity.type.equals("setting")) {
            changeSettingPassword();
        } else if (!mActivity.type.equals("") && mActivity.type.equals("exchange")) {
            changeExchangePassword();
        } else if (!mActivity.type.equals("") && mActivity.type.equals("findpassword")) {
            changeFindPassword();
        }
    }

    private void changeSettingPassword() {
        String old_pw = mActivity.oldPasswordEdit.getText().toString().trim();
        String new_pw = mActivity.newPasswordEdit.getText().toString().trim();
        String repeat_pw = mActivity.repeatPasswordEdit.getText().toString().trim();
        // Trimming makes input of only spaces count as empty.
        if (!old_pw.equals("")) {
            // Length must be 1 to 14 after trimming: a 15-character password gets the same toast
            // as an empty one.
            if (!new_pw.equals("") && new_pw.length() < 15) {
                if (new_pw.equals(repeat_pw)) {
                    // new_pw is sent as reNewPassword too; it equals repeat_pw here because the
                    // match check passed.
                    callServer("call_server_method_get_change_password", new PostParamHandler(new String[]{"newPassword", new_pw, "reNewPassword", new_pw, "oldPassword", old_pw}));
                } else {
                    ToastUtil.showToast(mActivity, "两次密码输入的不一致，请重新输入");
                }
            } else {
                ToastUtil.showToast(mActivity, "密码应小于15位");
            }
        } else {
            ToastUtil.showToast(mActivity, "请输入原密码");
        }
    }

    private void changeExchangePassword() {
        String old_pw = mActivity.oldPasswordEdit.getText().toString().trim();
        String new_pw = mActivity.newPasswordEdit.getText().toString().trim();
        String repeat_pw = mActivity.repeatPasswordEdit.getText().toString().trim();
        if (!old_pw.equals("")) {
            if (!new_pw.equals("") && new_pw.length() < 15) {
                if (new_pw.equals(repeat_pw)) {
                    callServer("call_server_method_post_user_exchange_password", new PostParamHandler(new String[]{"oldPassword", old_pw, "newPassword", new_pw, "reNewPassword", repeat_pw}));
                } else {
                    ToastUtil.showToast(mActivity, "两次密码输入的不一致，请重新输入");
                }
            } else {
                ToastUtil.showToast(mActivity, "新密码应小于15位");
            }
        } else {
            ToastUtil.showToast(mActivity, "请输入原密码");
        }
    }


    private void changeFindPassword() {
        String new_pw = mActivity.newPasswordEdit.getText().toString().trim();
        String repeat_pw = mActivity.repeatPasswordEdit.getText().toString().trim();
        // Any other findType, including the default empty string, shows the customer-service toast
        // without calling the server.
        if (!mActivity.findType.equals("") && mActivity.findType.equals("email")) {
            submitFindPassword("email", mActivity.code, new_pw, repeat_pw);
        } else if (!mActivity.findType.equals("") && mActivity.findType.equals("mobile")) {
            submitFindPassword("mobile", mActivity.code, new_pw, repeat_pw);
        } else {
            ToastUtil.showToast(mActivity, "请联系客服，重置密码");
        }
    }

    private void submitFindPassword(String type, String code, String password, String repeatNewPassword) {
        // There is no old-password check here; the code from the intent is sent instead.
        if (!password.equals("") && password.length() < 15) {
            if (password.equals(repeatNewPassword)) {
                // the find type is also the parameter name of the code
                callServer("call_server_method_get_find_change_password", new GetParamHandler("type", type, type, code, "newPassword", password, "repeatNewPassword", repeatNewPassword));
            } else {
                ToastUtil.showToast(mActivity, "两次密码输入的不一致，请重新输入");
            }
        } else {
            ToastUtil.showToast(mActivity, "密码应小于15位");
        }
    }


}
