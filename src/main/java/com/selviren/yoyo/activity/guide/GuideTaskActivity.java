/*
 * Shows the guide task list, a progress counter and a VIP reward button, all filled from
 * GuideTaskModel. GuideTaskPresenter calls refreshTasks() after each server result to redraw them.
 * Clicks on the back and VIP views go to the presenter as the tags "back" and "vip". Clicks on
 * list items go to GuideTaskItemListener.
 */
package com.selviren.yoyo.activity.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.GuideTaskModel;

import app.ui.adapter.GuideTaskAdapter;

import java.util.ArrayList;

public class GuideTaskActivity extends BaseActivity<GuideTaskPresenter> {
    private ListView taskList;
    private TextView progressText;
    private TextView vipButton;
    private ImageView backButton;

    @Override
    public void handleClick(View v, Object args) {
    }

    @Override
    public void onServerData(String tag, ServerBinderData data) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Views must be looked up before initTaskList(), which puts an adapter on taskList.
        setContentView(R.layout.activity_guide_task);

        taskList = (ListView) findViewById(R.id.task_listview);
        progressText = (TextView) findViewById(R.id.task_progress);
        vipButton = (TextView) findViewById(R.id.task_vip_btn);
        backButton = (ImageView) findViewById(R.id.title_back_img);

        // Installs the adapter with an empty list. refreshTasks() later casts it back to
        // GuideTaskAdapter, so it must exist before the first server callback.
        initTaskList();
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(vipButton, "vip");
    }

    @Override
    public void finish() {
        // Every call to finish(), including the presenter's back handling and the finish-dialog
        // callback, passes through here, so the caller always receives this result code.
        setResult(4385);
        super.finish();
    }

    protected void initTaskList() {
        // The adapter starts with an empty list; refreshTasks() swaps in the model's tasks once
        // the list response arrives.
        GuideTaskAdapter adapter = new GuideTaskAdapter(this, new ArrayList<>());
        adapter.setListener(new GuideTaskItemListener(this));
        taskList.setAdapter(adapter);
    }

    protected void refreshTasks() {
        // Status 3 shows a grey "claimed" button, 2 a claimable button in the main colour, and 1 a
        // grey disabled button. Any other value leaves the button as it was.
        int status = GuideTaskModel.getInstance().getVipTaskStatus();
        if (status == 3) {
            vipButton.setBackgroundResource(R.drawable.guide_vip_button_claimed);
            vipButton.setTextColor(0xff969696);
            vipButton.setText("已领取");
        } else if (status == 2) {
            vipButton.setBackgroundResource(R.drawable.guide_vip_button_claim);
            vipButton.setTextColor(getResources().getColor(R.color.mainBaseColor));
            vipButton.setText("领取");
        } else if (status == 1) {
            vipButton.setBackgroundResource(R.drawable.guide_vip_button_disabled);
            vipButton.setTextColor(0xff969696);
            vipButton.setText("领取");
        }

        ((GuideTaskAdapter) (taskList.getAdapter())).setTasks(GuideTaskModel.getInstance().getTaskList());
        // Builds the counter from two model counts, for example 2 finished of 5 gives "2/5".
        progressText.setText(GuideTaskModel.getInstance().getFinishedTaskNum() + "/" + GuideTaskModel.getInstance().getTotalTaskNum());
    }
}
