/*
 * Receives the guide task record whose entry was tapped.
 */
package app.ui.adapter;

import com.selviren.yoyo.record.server.GuideTaskListRecord.GuideTaskRecord;

public interface GuideTaskCallback {
    public void onTaskClick(GuideTaskRecord record);
}
