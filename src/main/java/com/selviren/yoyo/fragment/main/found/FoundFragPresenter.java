/*
 * Drives the found fragment. loadDatas maps login, logout and guide-task-finished events to
 * listeners that rebuild the fragment's enabled list. It then requests the guide task list if the
 * user has not finished the guide tasks. The server reply fills GuideTaskModel, and the fragment
 * either drops the guide item or writes the total reward text on it. The click listeners for both
 * lists are created here and reach the fragment back through this presenter.
 */
package com.selviren.yoyo.fragment.main.found;

import android.view.View;
import android.widget.AdapterView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.GuideTaskModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.GuideTaskListRecord;

import presenter.BasePresenter2;
import event.EventBus;
import event.EventListener;

public class FoundFragPresenter extends
        BasePresenter2<FoundFragment, FoundFragRecord> {

	/**
	 * Does nothing once UserModel reports the guide tasks finished. It is called at load and again
	 * on each login or logout.
	 */
	final void fetchGuideTaskList() {
		if (!UserModel.getInstance().guideTaskIsFinished()) {
			PostParamHandler handler = new PostParamHandler();
			callServer("call_server_method_post_guide_task_list", handler);
		}
	}

    public AdapterView.OnItemClickListener createItemClickListener() {
        return new FoundItemClickListener(this);
    }

    public AdapterView.OnItemClickListener createUnopenedClickListener() {
        return new FoundUnopenedClickListener(this);
    }

    @Override
    protected void onClick(View view, Object tag) {
    }

    @Override
    public void loadDatas() {
        super.loadDatas();

        // A single listener handles both login and logout: each one rebuilds the list and fetches
        // the tasks again.
        EventListener loginLstnr = new LoginStateListener(this);
        mapEvent("call_server_method_login_ok", loginLstnr);
        mapEvent("call_server_method_logout_ok", loginLstnr);
        mapEvent("guide_task_finished", new GuideTaskFinishedListener(this));

        fetchGuideTaskList();
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData data) {
        if ("call_server_method_post_guide_task_list".equals(action)) {
            GuideTaskModel.getInstance().setTaskData(
                    (GuideTaskListRecord) data.record);
            if (GuideTaskModel.getInstance().checkAllTaskFinished()) {
                // Marks the guide tasks done in UserModel before rebuilding the list, so
                // refreshEnabledList sees the new status and drops the guide item.
                UserModel.getInstance().setGuideTaskStatus(0);
                mFragment.refreshEnabledList();
            } else {
                mFragment.updateGuideItemText();
            }
            
            EventBus.getInstance().unregister("call_server_method_post_guide_task_list", this);
        }
    }
}
