/*
 * Finishes the activity the presenter currently holds; one instance serves both the tip dialog and
 * the delayed handler.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.utils.ConfirmCallback;

class FinishActivityCallback extends ConfirmCallback {
    final MediaPushPresenter presenter;

    FinishActivityCallback(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallback() {
        MediaPushActivity activity = presenter.getActivity();
        activity.finish();
    }
}
