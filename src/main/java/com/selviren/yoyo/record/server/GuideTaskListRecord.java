/*
 * Bundles a guide task's header info, its list of individual tasks with status and rewards, and a
 * recommended singer as a user record. The nested types are static, so they can be built without
 * an outer instance.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.UserRecord;

import java.util.List;
import java.util.Map;

public class GuideTaskListRecord extends BaseRecord {

    public TaskInfo taskInfo; // 任务基本信息
    public List<GuideTaskRecord> list;
    public UserRecord recommendSinger;


    public static class GuideTaskRecord extends BaseRecord {
        public String id; // 任务id
        public String name; // 任务英文名称
        public String nameZH; // 任务中文名称
        public String desc; // 任务描述
        public String tip; // 任务提示
        public String url; // 跳转地址
        /**
         * Values are strings, so a count such as "1" must be parsed before any arithmetic.
         */
        public Map<String, String> award; // 完成任务奖励("tag":1) "tag":"kt_0047", 道具tag;"1":个数
        public int status; // 任务状态，0未完成，1已完成
    }

    public static class TaskInfo extends BaseRecord {
        public String id; // 新手任务id
        public String name; // 新手任务名称
        public int taskStatus; // 任务状态，0:进行中，1:已领取
    }
}
