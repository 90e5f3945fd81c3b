/*
 * Handles the end-room buttons: "call_main" finishes the activity, and "call_hot" opens
 * MediaRoomActivity for the id the activity read from its intent.
 */
package com.selviren.yoyo.activity.media.pull.end;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import presenter.BasePresenter;

/**
 * Presenter of EndRoomActivity
 */
public class EndRoomPresenter extends BasePresenter<EndRoomActivity, EndRoomRecord> {

    private void openHotRoom() {
        // Passes hotNiceId under the key "niceId". It is null if the end-room intent had no such
        // extra.
        Intent intent = new Intent(mActivity, MediaRoomActivity.class);
        intent.putExtra("niceId", mActivity.getHotNiceId());
        mActivity.startActivity(intent);
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData data) {

    }

    @Override
    protected void onClick(View v, Object flag) {
        // The flag must be a String, or the cast throws. Actions other than the two listed are
        // ignored.
        String action = (String)flag;
        if ("call_main".equals(action)) {
            getActivity().finish();
        } else if ("call_hot".equals(action)) {
            openHotRoom();
        }
    }

}
