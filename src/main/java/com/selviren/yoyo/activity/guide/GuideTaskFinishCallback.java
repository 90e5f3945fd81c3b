/*
 * Confirm callback that closes the guide task activity once the all-tasks-finished tip dialog
 * invokes it.
 */
package com.selviren.yoyo.activity.guide;

import com.selviren.yoyo.utils.ConfirmCallback;

class GuideTaskFinishCallback extends ConfirmCallback {
    final GuideTaskPresenter presenter;

    GuideTaskFinishCallback(GuideTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallback() {
        this.presenter.getActivity().finish();
    }
}
