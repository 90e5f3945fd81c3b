/*
 * Presenter for the end-of-live screen whose only behaviour is closing the activity when the close
 * button's "call_main" tag reaches onClick.
 */
package com.selviren.yoyo.activity.media.push.action.endLive;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter;

public class EndLiveAction extends BasePresenter<EndPushActivity, EndRecord> {

    @Override
    protected void onServerCallback(String mode, ServerBinderData data) {

    }

    @Override
    protected void onClick(View v, Object obj) {
        String code = (String) obj;
        if ("call_main".equals(code)) {
            getActivity().finish();
        }
    }
}
