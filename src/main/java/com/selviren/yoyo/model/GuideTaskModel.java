/*
 * Holds a single shared copy of the guide-task state returned by the server: the pending task
 * list, the VIP task info and a recommended singer uid. setTaskData loads that state, and the
 * getters read from it. removeOneTask and setVipTaskStatus change it in place, so later counts and
 * checks see those changes. guideTaskConfigList is a static table that maps each task id to an
 * icon and two target strings.
 */
package com.selviren.yoyo.model;

import com.selviren.baselib.model.BaseModel;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.GuideTaskListRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideTaskModel extends BaseModel {
    private static GuideTaskModel instance = null;
    private List<GuideTaskListRecord.GuideTaskRecord> taskList;
    private GuideTaskListRecord.TaskInfo taskInfo;
    private String recommendSingerUid = "";

    /**
     * Keyed by task id and holding twelve entries, the same number that getTotalTaskNum returns.
     */
    public static Map<String, LabelEntry> guideTaskConfigList = new HashMap<String, LabelEntry>() {{
        put("1100110", new LabelEntry(R.drawable.icon_guide_on_main, "me", ""));
        put("1100111", new LabelEntry(R.drawable.icon_guide_on_room, "room", ""));
        put("1100112", new LabelEntry(R.drawable.icon_guide_chat, "room", ""));
        put("1100109", new LabelEntry(R.drawable.icon_guide_gift, "room", "gift"));
        put("1100113", new LabelEntry(R.drawable.icon_guide_share, "room", "share"));
        put("1100106", new LabelEntry(R.drawable.icon_guide_follow, "room", ""));
        put("1100116", new LabelEntry(R.drawable.icon_guide_audience, "room", "audience"));
        put("1100118", new LabelEntry(R.drawable.icon_guide_shoucang, "room", ""));
        put("1100119", new LabelEntry(R.drawable.icon_guide_login, "login", ""));
        put("1100114", new LabelEntry(R.drawable.icon_guide_binder_mobile, "bindMobile", ""));
        put("1100115", new LabelEntry(R.drawable.icon_guide_charge, "recharge", ""));
        put("1100117", new LabelEntry(R.drawable.icon_guide_sing_ten, "room", "song"));
    }};

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized GuideTaskModel getInstance() {
        if (instance == null) {
            instance = new GuideTaskModel();
        }
        return instance;
    }

    /**
     * A null record is ignored, so the previous state stays. recommendSingerUid is only
     * overwritten when the record carries a recommended singer; otherwise the earlier uid is kept.
     */
    public void setTaskData(GuideTaskListRecord resultRecord) {
        if (resultRecord != null) {
            taskList = resultRecord.list;
            taskInfo = resultRecord.taskInfo;
            if (resultRecord.recommendSinger != null) {
                recommendSingerUid = resultRecord.recommendSinger.uid;
            }
        }
    }

    public List<GuideTaskListRecord.GuideTaskRecord> getTaskList() {
        return taskList != null ? taskList : new ArrayList<>();
    }


    /**
     * Sums the "coin" award of each pending task, and skips tasks with no coin entry. A coin value
     * that is not numeric makes Integer.parseInt throw NumberFormatException.
     */
    public int getTotalAwardCoin() {
        int total = 0;
        if (taskList != null) {
            for (GuideTaskListRecord.GuideTaskRecord record : taskList) {
                if (record.award.containsKey("coin")) {
                    total += Integer.parseInt(record.award.get("coin"));
                }
            }
        }
        return total;
    }

    /**
     * Status 3 is also what getVipTaskStatus reports when no task info is held.
     */
    public boolean checkAllTaskFinished() {
        return (getVipTaskStatus() == 3)
                && ((taskList == null) || (taskList.size() == 0));
    }

    public GuideTaskListRecord.TaskInfo getVipTaskInfo() {
        return taskInfo;
    }

    public int getVipTaskStatus() {
        return taskInfo != null ? taskInfo.taskStatus : 3;
    }

    public void setVipTaskStatus(int status) {
        if (taskInfo != null) {
            taskInfo.taskStatus = status;
        }
    }

    /**
     * Tasks missing from the list count as finished, because removeOneTask drops them. Only
     * entries with status 0 count as unfinished. With 5 listed tasks, 2 of them at status 0, the
     * result is 12 - 2 = 10.
     */
    public int getFinishedTaskNum() {
        int unFinishedNum = 0;
        if (taskList != null) {
            for (GuideTaskListRecord.GuideTaskRecord record : taskList) {
                if (record.status == 0) {
                    unFinishedNum++;
                }
            }
        }
        return getTotalTaskNum() - unFinishedNum;
    }

    public int getTotalTaskNum() {
        return 12;
    }

    public String getRecommendSingerUid() {
        return recommendSingerUid;
    }

    /**
     * Every record whose id matches is collected first and then removed in one step. Removing
     * inside the for-each loop would throw ConcurrentModificationException.
     */
    public void removeOneTask(String id) {
        if (taskList != null && taskList.size() != 0) {
            List<GuideTaskListRecord.GuideTaskRecord> removeRecords = new ArrayList<>();
            for (GuideTaskListRecord.GuideTaskRecord record : taskList) {
                if (record.id.equals(id)) {
                    removeRecords.add(record);
                }
            }
            taskList.removeAll(removeRecords);
        }
    }
}
