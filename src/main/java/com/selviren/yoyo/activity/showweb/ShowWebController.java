/*
 * Presenter for the web page screen; it ignores clicks and server callbacks, since the activity
 * handles back itself.
 */
package com.selviren.yoyo.activity.showweb;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import presenter.BasePresenter;

public class ShowWebController extends BasePresenter<ShowWebActivity, ShowWebActRecord> {
    @Override
    protected void onClick(View v, Object data) {

    }

    @Override
    protected void onServerCallback(String server, ServerBinderData obj) {

    }
}
