/*
 * Presenter for the update screen. It finishes the activity when a click arrives tagged "back" and
 * ignores other tags and server callbacks.
 */
package com.selviren.yoyo.activity.update;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import presenter.BasePresenter;

public class UpdateActController extends BasePresenter<UpdateActivity, UpdateActRecord> {
    @Override
    protected void onClick(View v, Object data) {

        String flag = (String) data;

        if (flag.equals("back")) {
            mActivity.finish();
        }
    }

    @Override
    protected void onServerCallback(String server, ServerBinderData obj) {

    }
}
