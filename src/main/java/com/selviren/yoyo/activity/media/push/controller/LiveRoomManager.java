/*
 * Process-wide live state: keeps the stream session tag and a living flag itself and passes all
 * room data to the RoomModel singleton. PreViewPresenter sets both fields after a successful
 * start-live reply.
 */
package com.selviren.yoyo.activity.media.push.controller;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;

/**
 * @description: 记录直播状态接口信息
 */
public final class LiveRoomManager {

    private String sessionTag;
    private boolean living = false;

    LiveRoomManager() {
        // Calls RoomModel.getInstance only for its effect; the result is not kept.
        RoomModel.getInstance();
    }

    /**
     * 房间信息的单例
     *
     * @return 不为空
     */
    public static LiveRoomManager getInstance() {
        return LiveRoomHolder.instance;
    }

    /**
     * 重置
     */
    public void reset() {
        // After reset getSessionTag returns an empty string and isLiving returns false.
        RoomModel.clearModel();
        sessionTag = null;
        living = false;
    }

    public void setRoomUserCount(int count) {
        // User count, record and singer info are read and written through RoomModel; this class
        // keeps no copy.
        RoomModel.getInstance().setRoomUsrCount(count);
    }

    public void setRoomRecord(RoomInfoServerRecord record) {
        RoomModel.getInstance().setRecord(record);
    }

    /**
     * 设置直播地址
     *
     * @param sessionTag 直播地址
     */
    public void setSessionTag(String sessionTag) {
        // Stored as given; PreViewPresenter passes liveUrl with pageUrl and swfUrl appended, and
        // null reads back as an empty string.
        this.sessionTag = sessionTag;
    }

    /**
     * 设置直播状态
     *
     * @param living 直播状态
     */
    public void setLiving(boolean living) {
        this.living = living;
    }

    /**
     * 获取房间信息
     */
    public RoomModel getRoomModel() {
        return RoomModel.getInstance();
    }

    /**
     * 获取标签信息
     *
     * @return 未设置时为空字符串
     */
    public String getSessionTag() {
        return sessionTag == null ? "" : sessionTag;
    }

    /**
     * 获取直播状态
     *
     * @return 默认未开启 - false
     */
    public boolean isLiving() {
        return living;
    }

    /**
     * 获取房间信息记录
     */
    public RoomInfoServerRecord getRoomRecord() {
        return RoomModel.getInstance().getRecord();
    }

    /**
     * 获取用户数
     */
    public int getRoomUserCount() {
        return RoomModel.getInstance().getRoomUsrCount();
    }

    /**
     * 获取歌手信息
     */
    public UserRecord getSingerInfo() {
        return RoomModel.getInstance().getSingerInfo();
    }
}
