package com.selviren.yoyo.activity.media.push.action.preview;

import android.support.annotation.aa_2;

import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in$Name;

/**
 * Reacts to a share result. Only onAuthorized goes on to request the live start; the other two
 * outcomes just show a toast.
 */
class ShareCallback implements AuthCallback {

    final PreViewFragment fragment;

    ShareCallback(PreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthorized(@aa_2 Plug_in$Name name) {
        ToastUtil.showToast(fragment.getActivity(), "分享成功");
        fragment.getPresenter().startLive();
    }

    @Override
    public void onAuthCancelled(@aa_2 Plug_in$Name name) {
        ToastUtil.showToast(fragment.getActivity(), "分享失败");
    }

    @Override
    public void onAuthFailed(@aa_2 Plug_in$Name name) {
        ToastUtil.showToast(fragment.getActivity(), "取消分享");
    }
}
