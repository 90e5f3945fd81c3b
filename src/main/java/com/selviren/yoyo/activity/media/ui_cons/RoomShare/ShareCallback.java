/*
 * Handles the outcome of a share started by ShareFragment. Each outcome shows a toast. Only
 * success also asks the server to record the share guide task, through the fragment's presenter,
 * and then closes the dialog.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomShare;

import android.support.annotation.NonNull;

import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;

class ShareCallback implements AuthCallback {

    final ShareFragment fragment;

    ShareCallback(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthorized(@NonNull Plug_in.Name name) {
        ToastUtil.showToast(fragment.getActivity(), "分享成功");
        fragment.presenter().callServer("call_server_method_post_guide_task_share", new PostParamHandler());
        // Unlike plain dismiss, dismissAllowingStateLoss does not throw if the fragment's state
        // has already been saved.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onAuthFailed(@NonNull Plug_in.Name name) {
        ToastUtil.showToast(fragment.getActivity(), "分享失败");
    }

    @Override
    public void onAuthCancelled(@NonNull Plug_in.Name name) {
        ToastUtil.showToast(fragment.getActivity(), "取消分享");
    }
}
