/*
 * Presenter for the guard list dialog: after base loading it closes its fragment on a
 * "chat_close_audience" event and dispatches the full-screen chat visibility event with false. It
 * dispatches the same event with true when destroyed, and ignores server callbacks and clicks.
 */
package com.selviren.yoyo.dialogFrag.room.guard.list;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

import event.EventListener;

public class GuardListDialogFragPresenter extends BaseFragmentPresenter<GuardListDialogFragment, BaseRecord> {

    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("chat_close_audience", new EventListener() {
            @Override
            public boolean onEvent(String message, Object data) {
                mFragment.dismiss();
                return false;
            }
        });
        dispatch("room_full_screen_chat_view_visibility", false);
    }

    @Override
    protected void onServerCallback(String callbackMethod, ServerBinderData binderData) {

    }

    @Override
    protected void onClick(View view, Object object) {

    }

    @Override
    public void onDestroy() {
        // Sends true to pair with the false sent in loadDatas, before the base teardown runs.
        dispatch("room_full_screen_chat_view_visibility", true);
        super.onDestroy();
    }
}
