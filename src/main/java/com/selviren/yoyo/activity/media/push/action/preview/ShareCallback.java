/*
 * Reacts to a share's outcome: success shows a toast and then asks the presenter to start the live
 * stream, so going live follows a completed share; cancel and failure only show a toast.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import android.support.annotation.NonNull;

import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;

class ShareCallback implements AuthCallback {

    final PreViewFragment fragment;

    ShareCallback(PreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthorized(@NonNull Plug_in.Name name) {
        ToastUtil.showToast(fragment.getActivity(), "分享成功");
        // The start-live result comes back through the presenter's server callbacks.
        fragment.getPresenter().startLive();
    }

    @Override
    public void onAuthCancelled(@NonNull Plug_in.Name name) {
        ToastUtil.showToast(fragment.getActivity(), "分享失败");
    }

    @Override
    public void onAuthFailed(@NonNull Plug_in.Name name) {
        ToastUtil.showToast(fragment.getActivity(), "取消分享");
    }
}
