/*
 * Loads the guide task list on loadDatas and again on every resume, stores it in GuideTaskModel,
 * redraws the activity and checks for completion. Award requests carry "type" as "1" for the VIP
 * reward and "2" for a list task. The callback reads that type back from the request parameters to
 * update the model locally instead of refetching. Once every task is finished, it clears the
 * user's guide task status and dispatches "guide_task_finished". It then shows a tip dialog whose
 * callback finishes the activity.
 */
package com.selviren.yoyo.activity.guide;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.model.GuideTaskModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.GuideTaskListRecord;
import com.selviren.yoyo.record.server.GuideTaskListRecord.TaskInfo;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

public class GuideTaskPresenter extends BasePresenter<GuideTaskActivity, BaseRecord> {
    /**
     * Runs after every list load and every award response, so the completion dialog can appear
     * after any of them.
     */
    private void checkAllFinished() {
        if (GuideTaskModel.getInstance().checkAllTaskFinished()) {
            UserModel.getInstance().setGuideTaskStatus(0);
            dispatch("guide_task_finished");
            UiHelper.showTipDialog(mActivity, "恭喜你完成所有任务", new GuideTaskFinishCallback(this));
        }
    }

    protected void onVipTaskClick() {
        if (UiHelper.requireLogin(getActivity(), "", "登录后就可以去完成任务")) {
            TaskInfo info = GuideTaskModel.getInstance().getVipTaskInfo();
            if (null != info) {
                // A null info does nothing. Status 1 only shows a toast, status 2 posts the award,
                // and any other status is ignored.
                if (info.taskStatus == 1) ToastUtil.showToast(mActivity, "暂不能领取该奖励");
                else if (info.taskStatus == 2) {
                    callServer("call_server_method_post_guide_task_award", new PostParamHandler(new String[]{"id", info.id, "name", info.name, "type", "1"}));
                }
            }
        }
    }

    protected void awardTask(String id, String name) {
        callServer("call_server_method_post_guide_task_award", new PostParamHandler(new String[]{"id", id, "name", name, "type", "2"}));
    }

    @Override
    public void loadDatas() {
        callServer("call_server_method_post_guide_task_list", new PostParamHandler());
    }

    @Override
    protected void onClick(View v, Object args) {
        if (args instanceof String) {
            String tag = (String) args;
            if ("vip".equals(tag)) onVipTaskClick();
            else if ("back".equals(tag)) mActivity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on resume lets progress made on screens opened from a task row show up when
        // the user comes back.
        callServer("call_server_method_post_guide_task_list", new PostParamHandler());
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {
        if ("call_server_method_post_guide_task_list".equals(method)) {
            GuideTaskModel.getInstance().setTaskData((GuideTaskListRecord) data.record);
            mActivity.refreshTasks();
            checkAllFinished();
        } else if ("call_server_method_post_guide_task_award".equals(method)) {
            // The type sent with the request tells the two awards apart. A VIP award just marks
            // the VIP status claimed (3). A task award drops that task from the model by its id.
            if ("1".equals(data.params.getValue("type"))) {
                GuideTaskModel.getInstance().setVipTaskStatus(3);
                ToastUtil.showToast(mActivity, "领取成功，请在背包查看");
            } else {
                GuideTaskModel.getInstance().removeOneTask(data.params.getValue("id"));
                ToastUtil.showToast(mActivity, "领取成功");
            }
            mActivity.refreshTasks();
            checkAllFinished();

        }
    }
}
