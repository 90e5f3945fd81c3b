/*
 * Forwards a click on a task row's button to the adapter's GuideTaskCallback, passing the task
 * captured at bind time.
 */
package app.ui.adapter;

import android.view.View;

import com.selviren.yoyo.record.server.GuideTaskListRecord;

class GuideTaskClickListener implements View.OnClickListener {
    final GuideTaskAdapter adapter;
    final GuideTaskListRecord.GuideTaskRecord task;

    GuideTaskClickListener(GuideTaskAdapter adapter, GuideTaskListRecord.GuideTaskRecord task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still receives clicks. If
        // none is set, the click is dropped.
        if(adapter.listener != null) {
            adapter.listener.onTaskClick(task);
        }
    }
}
