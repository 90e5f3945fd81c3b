/*
 * Keeps process-wide state for the current live room in a lazily created singleton, built around
 * the RoomInfoServerRecord passed to setRecord. Most getters read through getRecord, which creates
 * an empty record on demand. Mutators change the manager list, the chat-ban set, the sofa list,
 * the ranks and the guard list in place on that record. Private chat conversations are kept
 * separately in a map keyed by the other user's uid, together with the uid of the conversation now
 * open, which decides whether unread counts are reset. Static requestCnt and clearModel let
 * callers count requests and drop the whole instance.
 */
package com.selviren.yoyo.model;

import android.text.TextUtils;

import com.selviren.baselib.model.BaseModel;
import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.record.PrivateChatRecord;
import com.selviren.yoyo.record.UserLevelRecord;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.WeekStarRecord;
import com.selviren.yoyo.record.server.room.GuardUserRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord.GuardListRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord.RankRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.record.server.room.SingerRoomInfoRecord;
import com.selviren.yoyo.record.server.room.SingerRoomInfoRecord.DisallowRecord;
import com.selviren.yoyo.record.server.room.SingerRoomInfoRecord.LiveRecord;
import com.selviren.yoyo.record.server.room.SiteUserRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomModel extends BaseModel {
    /**
     * Static, so it is not reset when clearModel discards the instance; only clearRequestCnt
     * resets it.
     */
    private static int requestCnt = 0;
    private static RoomModel instance = null;
    private int usrCount;
    private Map<String, PrivateChatRecord> mPrivateChatDatas = new HashMap<>();
    private String curPrivateUserUid = null;
    private RoomUserRecord firstBlood = null;
    private RoomInfoServerRecord record;
    private List<RoomUserRecord> audience;
    private List<WeekStarRecord> listWeekStar;
    /**
     * -1 means the room is not crowded; updateRoomPacked sets it to 1 through 4 when the room is.
     */
    private int roomPacked = -1;

    /**
     * Creates the ban set if the room has none yet. Each ban is stamped with the current server
     * time in seconds, and isDisallowChat uses that stamp to decide whether the ban is still
     * active.
     */
    public void addDisallowChat(String uid) {
        Set<DisallowRecord> disallowChats = getRoomInfo().disallowChats;
        if (disallowChats == null) {
            disallowChats = new HashSet<>();
        }
        disallowChats.add(getRoomInfo().new DisallowRecord(uid, (int) ServerClock.getServerSeconds()));
        getRoomInfo().disallowChats = disallowChats;
    }

    public void addOneManager(String uid) {
        List<String> managerList = getRoomInfo().managers;
        if (managerList == null) {
            managerList = new ArrayList<>();
        }
        if (!managerList.contains(uid)) {
            managerList.add(uid);
        }
        getRoomInfo().managers = managerList;
    }

    /**
     * The highlight count is stored as a string, so it is parsed, added to and written back. A
     * value that is not numeric throws NumberFormatException.
     */
    public void addSingerHighLightNum(int num) {
        int highlight = Integer.parseInt(getSingerHighlightNum());
        getSingerInfo().highlightNum = "" + (highlight + num);
    }

    public void clearSofaList() {

        if (record != null) {
            record.sofaList = new ArrayList<>();
        }
    }

    /**
     * Uses the two limits from getRoomNumLimit, the lower one at index 0 and the upper one at
     * index 1. With limits {500, 1000}: 1200 users gives 4. 700 users gives 1 with no logged-in
     * uid, 2 for a VIP value such as "2", and 3 when the VIP value is "0" or empty. 500 or fewer
     * users gives -1.
     */
    private void updateRoomPacked(int roomUserNum) {
        roomPacked = -1;
        int[] roomNumSetting = CommonModel.getInstance().getRoomNumLimit();
        if (roomUserNum > roomNumSetting[1]) {
            roomPacked = 4;
        } else if (roomUserNum > roomNumSetting[0]) {
            if (TextUtils.isEmpty(UserModel.getInstance().getUid())) {
                roomPacked = 1;
            } else {
                String vip = UserModel.getInstance().getVip();
                if (!TextUtils.isEmpty(vip) && !vip.equals("0")) {
                    roomPacked = 2;
                } else {
                    roomPacked = 3;
                }
            }
        }
    }

    /**
     * true bans the uid from chatting; false lifts every ban held for it.
     */
    public void setDisAllowable(boolean allowable, String uid) {
        if (allowable) {
            addDisallowChat(uid);
        } else {
            removeDisallowChat(uid);
        }
    }

    public static void addRequestCnt(int cnt) {
        requestCnt += cnt;
    }

    public static void clearModel() {
        instance = null;
    }

    public static void clearRequestCnt() {
        requestCnt = 0;
    }

    /**
     * Level below 1 allows 10, levels 1 and 2 allow 20, and level 3 or above allows 50.
     */
    public int getChatCount() {
        int chatCount = 10;
        UserModel usr = UserModel.getInstance();
        int level = usr.getUserLevel();
        if (level >= 1) {
            if (level < 3) {
                chatCount = 20;
            } else if (3 <= level) {
                chatCount = 50;
            }
        }
        return chatCount;
    }

    public static synchronized RoomModel getInstance() {
        if (instance == null) {
            instance = new RoomModel();
        }
        return instance;
    }

    /**
     * True until more than one request has been counted through addRequestCnt.
     */
    public static boolean isRoomInit() {
        return requestCnt <= 1;
    }

    /**
     * Returns null for null input. The avatar is used as is when it starts with "http:"; otherwise
     * it is resolved through getServerFileUrl. The level image URLs are only set when the matching
     * level object exists.
     */
    public static RoomUserRecord relationUserRecord(UserRecord record) {
        RoomUserRecord userRecord = null;
        if (record != null) {
            userRecord = new RoomUserRecord();
            userRecord.a = record.uid;
            if (!TextUtils.isEmpty(record.avatar) && record.avatar.startsWith("http:")) {
                userRecord.b = record.avatar;
            } else {
                userRecord.b = CommonModel.getInstance().getServerFileUrl(record.avatar);
            }
            userRecord.c = record.alias;
            userRecord.d = record.niceId;
            if (record.userLevel != null) {
                userRecord.e = "" + record.userLevel.level;
                userRecord.f = CommonModel.getInstance().getStaticImgUrl("images/wealthLevel/" + record.userLevel.level + ".gif?v=34");
            }
            if (record.starLevel != null) {
                userRecord.g = "" + record.starLevel.level;
                userRecord.h = CommonModel.getInstance().getStaticImgUrl("images/starLevel/" + record.starLevel.level + ".png?v=34");
            }
            userRecord.i = "" + record.vip;
            userRecord.j = record.getUserInfo().gender;
            userRecord.k = record.getUserInfo().birthday;
            userRecord.l = record.getUserInfo().province;
            userRecord.m = record.getUserInfo().city;
            userRecord.o = "" + record.familyId;
            userRecord.t = record.familyIcon;
            userRecord.u = "" + record.isGm;
        }
        return userRecord;
    }

    /**
     * The conversation partner is the sender, or the recipient when the sender is the current
     * user. The record for that partner is created on first use. If that conversation is the one
     * now open, its unread count is reset to 0 after the message is added.
     */
    public void addOnePrivateMsg(ChatMessageRecord privateMsg) {
        UserModel usrModel = UserModel.getInstance();
        String sUid = usrModel.getUid();
        RoomUserRecord other;
        if (!privateMsg.getFrom().getUid().equals(sUid)) {
            other = privateMsg.getFrom();
        } else {
            other = privateMsg.getTo();
        }
        PrivateChatRecord chatRecord;
        if (!mPrivateChatDatas.containsKey(other.getUid())) {
            chatRecord = new PrivateChatRecord();
            mPrivateChatDatas.put(other.getUid(), chatRecord);
        } else {
            chatRecord = mPrivateChatDatas.get(other.getUid());
        }
        chatRecord.addOneMsg(privateMsg);
        chatRecord.user = other;
        if (!TextUtils.isEmpty(curPrivateUserUid) && curPrivateUserUid.equals(other.getUid())) {
            chatRecord.unreadNum = 0;
        }
    }

    public List<RoomUserRecord> getAudience() {
        return audience;
    }

    public int getChargeRoomPrice() {
        return getRoomInfo() != null ? getRoomInfo().price : 0;
    }

    public String getCurPrivateUserUid() {
        return curPrivateUserUid;
    }

    /**
     * Returns an empty record instead of null when no first-ranked user is known.
     */
    public RoomUserRecord getFirstBlood() {
        return firstBlood == null ? new RoomUserRecord() : firstBlood;
    }

    public GuardListRecord getGuardList() {
        return record != null ? record.guardList : null;
    }

    public int getHighLightCount() {
        return getRecord() != null ? getRecord().highLight.num : 0;
    }

    public List<WeekStarRecord> getListWeekStar() {
        return listWeekStar != null ? listWeekStar : new ArrayList<>();
    }

    /**
     * A fresh list built from the map values, so adding to it or removing from it does not touch
     * the stored conversations. The order follows HashMap iteration.
     */
    public List<PrivateChatRecord> getPrivateMsgList() {
        List<PrivateChatRecord> chatRecords = new ArrayList<>();
        for (PrivateChatRecord chatRecord : mPrivateChatDatas.values()) {
            chatRecords.add(chatRecord);
        }
        return chatRecords;
    }

    /**
     * An unknown uid gets a new record that is not stored in the map, so changes to it are lost.
     */
    public PrivateChatRecord getPrivateMsgRecordByUid(String otherUid) {
        return mPrivateChatDatas.containsKey(otherUid) ? mPrivateChatDatas.get(otherUid) : new PrivateChatRecord();
    }

    /**
     * tag: 0 実时榜, 1 七日榜, 2 三十日榜, 3 总榜
     */
    public List<RankRecord> getRankList(int mRank) {
        // mRank 1 to 3 selects rankTags[mRank - 1]; for example, 2 reads historyRank["thirty"].
        // mRank 0 or below reads liveRank. A value above 3 throws ArrayIndexOutOfBoundsException.
        String[] rankTags = {"seven", "thirty", "total"};
        if (mRank > 0) {
            return getRecord().historyRank != null && getRecord().historyRank.containsKey(rankTags[mRank - 1]) ? getRecord().historyRank.get(rankTags[mRank - 1]) : new ArrayList<>();
        } else {
            return getRecord().liveRank != null ? getRecord().liveRank : new ArrayList<>();
        }
    }

    public RoomInfoServerRecord getRecord() {

        // Lazy creation means getRecord never returns null, even before setRecord or after
        // setRecord(null).
        if (record == null) {
            record = new RoomInfoServerRecord();
        }
        return record;
    }

    public String getRoomId() {
        return getRoomInfo() != null ? "" + getRoomInfo().roomId : "";
    }

    public int getRoomPacked() {
        return roomPacked;
    }

    public SingerRoomInfoRecord getRoomInfo() {
        return getRecord().roomInfo;
    }

    public int getRoomType() {
        return getRoomInfo() != null ? getRoomInfo().type : 0;
    }

    public int getRoomUsrCount() {
        return usrCount;
    }

    public String getSingerHighlightNum() {
        UserRecord singerInfo = getSingerInfo();
        return singerInfo != null ? singerInfo.highlightNum : "0";
    }

    /**
     * Falls back to a new, unstored UserRecord when the server sent no singer, so callers never
     * see null.
     */
    public UserRecord getSingerInfo() {
        return getRecord().singerInfo == null ? new UserRecord() : getRecord().singerInfo;
    }

    public String getSingerUid() {
        return getSingerInfo() == null ? "" : getSingerInfo().uid;
    }

    /**
     * When a record exists, its own list is returned, so updateSofa's add and set act on the
     * stored list.
     */
    public List<SiteUserRecord> getSofaList() {
        return record != null ? record.sofaList : new ArrayList<>();
    }

    public long getStartTime() {
        return record != null && record.roomInfo != null && record.roomInfo.live != null ? record.roomInfo.live.startTime : 0;
    }

    public int getUnreadMsg() {
        int unreadMsg = 0;
        for (Map.Entry<String, PrivateChatRecord> entry : mPrivateChatDatas.entrySet()) {
            unreadMsg += entry.getValue().unreadNum;
        }
        return unreadMsg;
    }

    public UserRecord getUserInfo() {
        return getRecord().userInfo;
    }

    public boolean isAllowPublicChat() {
        // True only when allowpublicchat is exactly "1"; an empty or other value means public chat
        // is off.
        return !(TextUtils.isEmpty(getRecord().roomInfo.allowpublicchat) || !getRecord().roomInfo.allowpublicchat.equals("1"));
    }

    /**
     * 检查是否可以进入直播间
     */
    public boolean isCanEnterRoom() {
        // Room type 0 is open to everyone. Other types need accessStat 1 or a GM flag on the
        // current user's info.
        if (getRoomType() == 0) {
            return true;
        }
        return getUserInfo() != null && (getUserInfo().accessStat == 1 || getUserInfo().isGm == 1);
    }

    public boolean isDisallowChat(String uid) {

        // A ban is active while the time since it was set is below getDisallowChatTime. A ban set
        // at 1000 s, checked at 1100 s with a 300 s limit, gives 100 < 300, so it is active.
        // Expired entries stay in the set.
        if (getRecord().roomInfo.disallowChats != null) {
            long currTime = ServerClock.getServerSeconds();
            for (DisallowRecord disallowRecord : getRecord().roomInfo.disallowChats) {
                if (disallowRecord.uid.equals(uid) && currTime - disallowRecord.disallowTime < CommonModel.getInstance().getDisallowChatTime()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isGoldGuard(String uid) {
        // isGuard scans the guard list twice here, and the tag is compared against the gold
        // constant.
        return isGuard(uid) != null && isGuard(uid).tag.equals(CommonModel.GOLD_GUARD_TAG);
    }

    public GuardUserRecord isGuard(String user) {
        if (getGuardList() != null) {
            List<GuardUserRecord> list = getGuardList().list;
            if (list != null) {
                for (GuardUserRecord guardRecord : list) {
                    // The first guard whose user uid matches is returned; entries with no user are
                    // skipped.
                    if (guardRecord.user != null && guardRecord.user.getUid().equals(user))
                        return guardRecord;
                }
            }
        }
        return null;
    }

    public boolean isLive() {
        return getRecord().roomInfo.isLive;
    }

    public boolean isManager(String uid) {
        // && binds tighter than ||, so this reads as: singer info exists and the uid is in
        // managers, or singer info exists and the uid is the singer's. The singer therefore always
        // counts as a manager.
        return getRecord().singerInfo != null && getRecord().roomInfo.managers != null && getRecord().roomInfo.managers.indexOf(uid) != -1 || getRecord().singerInfo != null && uid.equals(getRecord().singerInfo.uid);
    }

    public boolean isSilverGuard(String uid) {
        return isGuard(uid) != null && isGuard(uid).tag.equals(CommonModel.SILVER_GUARD_TAG);
    }

    public boolean isSinger(String uid) {
        return !TextUtils.isEmpty(getSingerUid()) && getSingerUid().equals(uid);
    }

    /**
     * An iterator is used so that entries can be removed while walking the set. Every ban for the
     * uid goes, and null entries are skipped.
     */
    public void removeDisallowChat(String uid) {
        Set<DisallowRecord> disallowChats = getRoomInfo().disallowChats;
        if (disallowChats != null) {
            Iterator<DisallowRecord> iterator = disallowChats.iterator();
            while (iterator.hasNext()) {
                DisallowRecord disallowRecord = iterator.next();
                if (disallowRecord == null) continue;
                if (uid.equals(disallowRecord.uid)) iterator.remove();
            }
        }
    }

    public void removeOneManager(String uid) {
        List<String> managerList = getRoomInfo().managers;
        if (managerList != null) {
            managerList.remove(uid);
        }
    }

    /**
     * Only switches an existing flag. When allowpublicchat is empty, the call changes nothing.
     */
    public void setAllowAble(boolean allowable) {

        if (getRecord() == null || getRecord().roomInfo == null)
            return;
        if (TextUtils.isEmpty(getRecord().roomInfo.allowpublicchat)) return;
        if (allowable) {
            getRecord().roomInfo.allowpublicchat = "1";
        } else {
            getRecord().roomInfo.allowpublicchat = "0";
        }
    }

    public void setAudience(List<RoomUserRecord> audience) {
        this.audience = audience;
    }

    public void setCurPrivateUserUid(String uid) {
        curPrivateUserUid = uid;
    }

    public void setFirstBlood(RoomUserRecord firstBlood) {
        this.firstBlood = firstBlood;
    }

    public void setHighLight(RoomInfoServerRecord.HighLightRecord record) {
        getRecord().highLight = record;
    }

    public void setLive(boolean live) {
        getRecord().roomInfo.isLive = live;
    }

    /**
     * The first entry's user becomes firstBlood. An empty or null list leaves the previous
     * firstBlood in place.
     */
    public void setLiveRankList(List<RoomInfoServerRecord.RankRecord> list) {
        getRecord().liveRank = list;
        if (list != null && list.size() > 0 && list.get(0) != null) {
            setFirstBlood(list.get(0).user);
        }
    }

    public void setLiveWeekStar(List<WeekStarRecord> listWeekStar) {
        this.listWeekStar = listWeekStar;
    }

    /**
     * roomInfo must be present in a non-null record, because its userNum drives updateRoomPacked.
     * A null record clears the stored state, and getRecord then creates an empty one.
     */
    public void setRecord(RoomInfoServerRecord record) {

        this.record = record;
        if (record != null) {
            if (record.liveRank != null && record.liveRank.size() > 0 && record.liveRank.get(0) != null) {
                setFirstBlood(record.liveRank.get(0).user);
            }
            updateRoomPacked(record.roomInfo.userNum);
        }
    }

    public void setRoomLive(LiveRecord live) {
        if (getRoomInfo() != null)
            getRoomInfo().live = live;
    }

    public void setRoomPacked(int roomPacked) {
        this.roomPacked = roomPacked;
    }

    public void setRoomRtmpUrl(String url) {
        if (getRoomInfo() != null) getRecord().roomInfo.rtmpUrl = url;
    }

    public void setRoomUsrCount(int usrCount) {
        this.usrCount = usrCount;
    }

    public void setSingerLevel(UserLevelRecord level) {
        getSingerInfo().starLevel = level;
    }

    public void updateGuardList(GuardListRecord guardList) {
        getRecord().guardList = guardList;
    }

    /**
     * Replaces the sofa with the same sofaId, or appends it if none matches.
     */
    public void updateSofa(SiteUserRecord sofa) {

        // i stays -1 unless a sofa with the same sofaId is found. For example, list [A, B] with an
        // incoming sofa whose id matches B gives i = 1, and B is replaced; with no match, the sofa
        // is appended as the third entry.
        int i = -1;
        List<SiteUserRecord> sofaList = getSofaList();
        for (int pos = 0; pos < sofaList.size(); pos++) {
            SiteUserRecord temRecord = sofaList.get(pos);
            if (sofa.sofaId.equals(temRecord.sofaId)) {
                i = pos;
                break;
            }
        }

        if (i != -1) {
            sofaList.set(i, sofa);
        } else {
            sofaList.add(sofa);
        }

        getRecord().sofaList = sofaList;
    }
}
