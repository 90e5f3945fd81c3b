/*
 * Drives the prop screen's server traffic. onCreate asks the server for the user's props, and
 * onServerCallback stores that reply in the screen's PropActRecord. PropActivity then reads the
 * stored record back to fill its pager.
 */
package com.selviren.yoyo.activity.prop;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.record.server.UserPropServerRecord;
import presenter.BasePresenter;

/**
 * 道具界面的presenter
 */
public class PropActPresenter extends BasePresenter<PropActivity, PropActRecord> {

    public void requestNiceId(String id) {
        // Sends the id as a single post parameter named "id". PropActivity reacts to this method
        // name by refreshing the nice-number status in its adapter.
        PostParamHandler paramHandler = new PostParamHandler(new String[]{"id", id});
        callServer("call_server_method_user_nice_id", paramHandler);
    }

    public void requestMount(String tag) {
        PostParamHandler paramHandler = new PostParamHandler(new String[]{"tag", tag});
        callServer("call_server_method_user_mount", paramHandler);
    }

    @Override
    protected void onClick(View view, Object event) {
        // Click events carry the tag string given to bindClickListener, so the cast holds for
        // every tag PropActivity binds. Only "back" is acted on here.
        String e = (String) event;
        if (e.equals("back")) {
            mActivity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PostParamHandler paramHandler = new PostParamHandler();
        callServer("call_server_method_get_user_prop", paramHandler);
    }

    @Override
    protected void onServerCallback(String methodName, ServerBinderData data) {
        if (methodName.equals("call_server_method_get_user_prop")) {
            // Saves the reply so PropActivity can hand it to the adapter through
            // getPropServerRecord.
            record().propServerRecord = (UserPropServerRecord) data.record;
        }
    }
}
