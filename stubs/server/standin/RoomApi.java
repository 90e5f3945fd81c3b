/*
 * Part of the stand-in app server (see StandInServer): the live room as its audience sees it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A room's notice, welcome, replay, highlight count, live rank and guards are in the seed key
 * "roomInfo" under the anchor's uid.
 */
public class RoomApi {
    /** Already paid, or the password already given. */
    static final int ADMITTED = 30022;
    static final int TOO_FEW_COINS = 30005;

    public static void register(StandInServer s) {
        s.route("room/index", RoomApi::index);
        s.route("room-api/pay-threshold", RoomApi::payThreshold);
        s.route("room-api/check-pwd", RoomApi::checkPwd);
        s.route("room-api/cron-info", RoomApi::cronInfo);
        s.route("user/follow", RoomApi::follow);
    }

    /** RoomInfoServerRecord: the viewer, the singer and the room, found by nice id (nid) or uid. */
    static Object index(Call c) throws ApiError {
        State state = c.state();
        String uid = c.param("uid");
        if (!c.param("nid").isEmpty()) {
            uid = "";
            for (State.User u : state.users) {
                uid = c.param("nid").equals(u.niceId) ? u.uid : uid;
            }
        }
        State.Room room = state.room(uid);
        if (room == null) {
            throw new ApiError(ApiError.FAILED, "房间不存在");
        }
        JsonObject extra = extra(state, room.uid);
        JsonObject viewer = new JsonObject();
        if (c.user() != null) {
            viewer = state.userRecord(c.uid());
            viewer.addProperty("cid", c.cid());
            viewer.addProperty("isGm", c.user().isGm);
            viewer.addProperty("accessStat", room.admitted.contains(c.uid()) ? 1 : 0);
        }
        JsonObject singer = state.userRecord(room.uid);
        singer.addProperty("highlightNum", String.valueOf(room.highlightNum));
        JsonObject live = new JsonObject();
        live.addProperty("client", "手机".equals(room.liveClient) ? "app" : "pc");
        live.addProperty("startTime", room.startTime);
        JsonObject info = new JsonObject();
        info.addProperty("roomId", Integer.parseInt(room.uid));
        info.addProperty("type", room.type);
        info.addProperty("price", room.price);
        info.addProperty("isLive", room.isLive == 1);
        info.addProperty("rtmpUrl", room.isLive == 1 ? room.rtmpUrl : "");
        info.addProperty("title", room.title);
        info.addProperty("cover", state.file(state.user(room.uid).cover));
        info.addProperty("userNum", audience(c, room).size());
        info.add("live", live);
        for (String key : new String[]{"notice", "welcome", "offlineVideoUrl"}) {
            info.add(key, extra.get(key));
        }
        JsonObject reply = cronInfo(c, room);
        RoomActionApi.roomState(c, room.uid, info, reply);
        reply.add("userInfo", viewer);
        reply.add("singerInfo", singer);
        reply.add("roomInfo", info);
        reply.add("giftRecord", GiftApi.received(state, room.uid));
        return reply;
    }

    /** Takes the room's price from the viewer's coins once; later calls answer ADMITTED. */
    static Object payThreshold(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = limitedRoom(c, 1);
        if (room.admitted.contains(user.uid)) {
            throw new ApiError(ADMITTED, "已付费");
        }
        if (user.coin < room.price) {
            throw new ApiError(TOO_FEW_COINS, "余额不足");
        }
        user.coin -= room.price;
        room.admitted.add(user.uid);
        return null;
    }

    static Object checkPwd(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = limitedRoom(c, 2);
        if (room.admitted.contains(user.uid)) {
            throw new ApiError(ADMITTED, "密码已验证");
        }
        if (!room.password.equals(c.param("pwd"))) {
            throw new ApiError(ApiError.FAILED, "密码错误");
        }
        room.admitted.add(user.uid);
        return null;
    }

    private static State.Room limitedRoom(Call c, int type) throws ApiError {
        State.Room room = c.state().room(c.param("roomId"));
        if (room == null || room.type != type) {
            throw new ApiError(ApiError.FAILED, "房间不存在");
        }
        return room;
    }

    /** The raw reply MediaPushCropIntentService parses: audience, live rank, highlights, level, guards. */
    static Object cronInfo(Call c) throws ApiError {
        State.Room room = c.state().room(c.param("roomId"));
        if (room == null) {
            throw new ApiError(ApiError.FAILED, "房间不存在");
        }
        return cronInfo(c, room);
    }

    private static JsonObject cronInfo(Call c, State.Room room) {
        State state = c.state();
        JsonObject extra = extra(state, room.uid);
        Set<String> audience = audience(c, room);
        JsonArray list = new JsonArray();
        for (String uid : audience) {
            if (state.user(uid) != null) {
                list.add(state.publicInfo(uid));
            }
        }
        JsonObject users = new JsonObject();
        users.addProperty("num", audience.size());
        users.add("users", list);
        JsonArray rank = new JsonArray();
        for (JsonElement e : array(extra, "liveRank")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.add("user", state.publicInfo(o.get("uid").getAsString()));
            rank.add(o);
        }
        JsonArray guards = new JsonArray();
        int online = 0;
        for (JsonElement e : array(extra, "guards")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            boolean in = audience.contains(o.get("uid").getAsString());
            online += in ? 1 : 0;
            o.addProperty("online", in);
            o.add("user", state.publicInfo(o.get("uid").getAsString()));
            guards.add(o);
        }
        JsonObject guardList = new JsonObject();
        guardList.add("list", guards);
        guardList.addProperty("online", String.valueOf(online));
        guardList.addProperty("total", String.valueOf(guards.size()));
        JsonObject highLight = new JsonObject();
        highLight.addProperty("num", c.user() == null ? 0 : c.user().highLight);
        JsonObject reply = new JsonObject();
        reply.add("users", users);
        reply.add("liveRank", rank);
        reply.add("highLight", highLight);
        reply.add("starLevel", state.levelRecord(state.starLevels, state.user(room.uid).starExp));
        reply.add("guardList", guards.size() == 0 ? new JsonObject() : guardList);
        reply.add("weekStar", new JsonArray());
        return reply;
    }

    /** FollowRecord: follows the singer (uid), or unfollows him when already followed. */
    static Object follow(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.User singer = c.state().user(c.param("uid"));
        if (singer == null || singer == user) {
            throw new ApiError(ApiError.FAILED, "关注失败");
        }
        boolean followed = !user.follows.remove(singer.uid);
        if (followed) {
            user.follows.add(singer.uid);
            c.server().chat().pushToRoom(c.param("roomId"), "follow", followPush(c, singer));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isFollowed", followed);
        return reply;
    }

    private static JsonObject followPush(Call c, State.User singer) {
        JsonObject push = new JsonObject();
        push.addProperty("follow", "1");
        push.add("from", c.state().publicInfo(c.uid()));
        push.add("to", c.state().publicInfo(singer.uid));
        return push;
    }

    /** Who is in the room: those the state names and those in its chat. */
    private static Set<String> audience(Call c, State.Room room) {
        Set<String> uids = new LinkedHashSet<>(room.audience);
        uids.addAll(c.server().chat().usersInRoom(room.uid));
        return uids;
    }

    private static JsonObject extra(State state, String uid) {
        JsonObject all = state.seed.getAsJsonObject("roomInfo");
        return all != null && all.has(uid) ? all.getAsJsonObject(uid) : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }
}
