/*
 * Handles the nickname screen's clicks and the save request's results. Submit sends the raw input
 * as alias when it is 1 to 8 chars long; success updates the shared UserModel, returns the new
 * name to the caller with result code 12 and closes, while failure either offers a recharge dialog
 * or shows the server message under the input.
 */
package com.selviren.yoyo.activity.name;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;
import presenter.BasePresenter;

/**
 * 修改昵称
 *
 */
public class UpdateNickNamePresenter extends BasePresenter<UpdateNickNameActivity, UpdateNickNameRecord> {
    private int resultCode = 12;

    @Override
    protected void onClick(View view, Object value) {
        // String.valueOf turns a null tag into the text null, which matches neither branch, so a
        // null value is ignored.
        String tag = String.valueOf(value);
        if ("finish".equals(tag)) {
            mActivity.finish();
        } else if ("submit".equals(tag)) {
            submitNickName();
        }
    }

    private void submitNickName() {
        String nickname = mActivity.getNicknameText().toString();
        // Length counts UTF-16 chars without trimming, so eight Chinese characters pass, nine
        // letters fail, and spaces count toward the limit.
        if (!nickname.equals("") && nickname.length() <= 8) {
            callServer("call_server_method_post_save_user_info", new PostParamHandler(new String[]{"alias", nickname}));
        } else {
            UiHelper.showMessagePopup("请输入正确的用户名", "昵称最长为8位汉字或组合", "确定", mActivity.getWindow().getDecorView());
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData serverData) {
        if ("call_server_method_post_save_user_info".equals(method)) {
            ToastUtil.showToast(mActivity, "修改成功");
            mActivity.setHintText("");
            Intent intent = new Intent(mActivity, UserInfoActivity.class);
            // The name is read again from the live input rather than kept from submit, so the
            // extra and the alias both hold whatever the field contains when the reply arrives.
            intent.putExtra("username", mActivity.getNicknameText().toString());
            UserModel.getInstance().setAlias(mActivity.getNicknameText().toString());
            mActivity.setResult(resultCode, intent);
            mActivity.finish();
        }
    }

    @Override
    protected void onServerFailedCallback(String method, ServerBinderData serverData) {
        super.onServerFailedCallback(method, serverData);
        if ("call_server_method_post_save_user_info".equals(method)) {
            if (30005 == serverData.errorCode) {
                UiHelper.showLoginPromptDialog(mActivity, "提示", serverData.msg, "去充值", "取消", new RechargeRedirectCallback(UpdateNickNamePresenter.this));
            } else {
                mActivity.setHintText(serverData.msg);
            }
        }
    }
}
