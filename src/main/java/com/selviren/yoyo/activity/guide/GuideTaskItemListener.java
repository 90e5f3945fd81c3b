/*
 * Handles taps on guide task rows. Nothing happens unless requireLogin returns true. A task with
 * status 1 is awarded through the presenter. Any other task opens a screen chosen by the task's
 * entry in GuideTaskModel.guideTaskConfigList.
 */
package com.selviren.yoyo.activity.guide;

import android.content.Intent;
import android.text.TextUtils;

import com.selviren.yoyo.activity.login.LoginActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.mineBindingMobile.NewBindingMobileActivity;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.model.GuideTaskModel;
import com.selviren.yoyo.model.LabelEntry;
import com.selviren.yoyo.record.server.GuideTaskListRecord;
import com.selviren.yoyo.utils.UiHelper;

import app.ui.adapter.GuideTaskCallback;

class GuideTaskItemListener implements GuideTaskCallback {
    final GuideTaskActivity activity;

    GuideTaskItemListener(GuideTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskClick(GuideTaskListRecord.GuideTaskRecord task) {
        if (UiHelper.requireLogin(activity, "", "登录后就可以去完成任务")) {
            // Status 1 marks a claimable task; awardTask posts it with type "2", so the
            // presenter's callback removes it by id.
            if (task.status == 1) {
                activity.getPresenter().awardTask(task.id, task.name);
            } else {
                Intent intent = null;
                // The entry's title picks the target screen. Any title other than the four listed
                // opens the media room for the recommended singer uid.
                if (GuideTaskModel.guideTaskConfigList.containsKey(task.id)) {
                    LabelEntry event = GuideTaskModel.guideTaskConfigList.get(task.id);
                    if (event.title.equals("me")) {
                        intent = new Intent(activity, UserInfoActivity.class);
                    } else if (event.title.equals("bindMobile")) {
                        intent = new Intent(activity, NewBindingMobileActivity.class);
                    } else if (event.title.equals("recharge")) {
                        intent = new Intent(activity, RechargeActivity.class);
                    } else if (event.title.equals("login")) {
                        intent = new Intent(activity, LoginActivity.class);
                    } else {
                        intent = new Intent(activity, MediaRoomActivity.class);
                        intent.putExtra("uid", GuideTaskModel.getInstance().getRecommendSingerUid());
                    }
                    // A non-empty subtitle from any matched config entry is passed on as the "dir"
                    // extra, whichever screen was chosen.
                    if (!TextUtils.isEmpty(event.subtitle)) {
                        intent.putExtra("dir", event.subtitle);
                    }
                }
                // A task id with no config entry falls back to the recommended singer's media
                // room.
                if (null == intent) {
                    intent = new Intent(activity, MediaRoomActivity.class);
                    intent.putExtra("uid", GuideTaskModel.getInstance().getRecommendSingerUid());
                }

                activity.startActivity(intent);
            }
        }
    }
}
