/*
 * Receives the results of the presenter's third-party logins. A success is mapped to a server user
 * type and passed to oauthLogin. A cancel, an error or an unmapped provider closes the loading
 * dialog through cancelLoading, which works because the starters left loginPending false.
 */
package com.selviren.yoyo.fragment.main.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.ShareCallback;

class ThirdPartyLoginCallback implements ShareCallback {
    final LoginPresenter presenter;

    ThirdPartyLoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginCancel(@NonNull Plug_in.Name name) {
        ToastUtil.showToast(presenter.fragment.getActivity(), "");
        presenter.cancelLoading();
    }

    @Override
    public void onLoginSuccess(@NonNull Plug_in.Name name, @NonNull String token, @NonNull String id) {
        String userType = "";
        // For example, a qq or qzone success becomes "thirdQq" and is sent as the type parameter;
        // an unlisted provider leaves the type empty.
        if (name == Plug_in.Name.sina) {
            userType = "thirdWb";
        } else if (name == Plug_in.Name.qq || name == Plug_in.Name.qzone) {
            userType = "thirdQq";
        } else if (name == Plug_in.Name.wechat || name == Plug_in.Name.wechatMomount) {
            userType = "thirdWx";
        }
        if (!TextUtils.isEmpty(userType)) {
            // The plugin's id becomes the openid and its token the access token.
            presenter.oauthLogin(id, token, userType);
        } else {
            presenter.cancelLoading();
        }

    }

    @Override
    public void onLoginError(@NonNull Plug_in.Name name, Throwable e) {
        ToastUtil.showToast(presenter.fragment.getActivity(), "");
        presenter.cancelLoading();
    }
}
