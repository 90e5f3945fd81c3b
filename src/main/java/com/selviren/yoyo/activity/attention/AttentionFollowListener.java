/*
 * Forwards the follow-button callback from FollowUserAdapter rows to
 * AttentionActPresenter.followUser with the row's uid.
 */
package com.selviren.yoyo.activity.attention;

import app.ui.adapter.FollowCallback;

class AttentionFollowListener implements FollowCallback {
    final AttentionActivity activity;

    AttentionFollowListener(AttentionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFollowClick(String uid) {
        activity.getPresenter().followUser(uid);
    }
}
