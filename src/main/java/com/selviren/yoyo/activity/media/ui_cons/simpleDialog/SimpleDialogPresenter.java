/*
 * Presenter for SimpleDialogFragment: on load it maps the close-audience chat event to a
 * ChatCloseListener and dispatches false for the full-screen chat view visibility. onDestroy
 * dispatches true before the base teardown, so the chat view visibility is set back when the
 * dialog goes.
 */
package com.selviren.yoyo.activity.media.ui_cons.simpleDialog;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

public class SimpleDialogPresenter extends BaseFragmentPresenter<SimpleDialogFragment, BaseRecord> {

    @Override
    protected void onServerCallback(String _key, ServerBinderData data) {
    }

    @Override
    public void loadDatas() {
        super.loadDatas();

        mapEvent("chat_close_audience", new ChatCloseListener(this));
        dispatch("room_full_screen_chat_view_visibility", false);
    }

    @Override
    public void onDestroy() {
        dispatch("room_full_screen_chat_view_visibility", true);
        super.onDestroy();
    }

    @Override
    protected void onClick(View view, Object object) {
    }
}
