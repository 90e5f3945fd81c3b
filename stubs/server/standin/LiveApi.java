/*
 * Part of the stand-in app server (see StandInServer): going live. A singer's room turns live on
 * room-api/genlive, stays live with the room-api/startlive heartbeat and ends on room-api/stoplive;
 * the room's watchers hear startLive and stopLive on the chat server. (The push screen's user edit
 * is ProfileApi's user/user-edit.)
 */
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class LiveApi {
    /** What a live started with, for the summary at its end: by the singer's uid. */
    private final Map<String, Live> lives = new HashMap<>();

    private static class Live {
        long bean;
        int fans;
    }

    public static void register(StandInServer s) {
        LiveApi api = new LiveApi();
        s.route("room-api/genlive", api::genlive);
        s.route("room-api/set-title", LiveApi::setTitle);
        s.route("room-api/startlive", api::heartbeat);
        s.route("room-api/stoplive", api::stoplive);
    }

    /** Opens the singer's live: the room turns live now, its watchers hear startLive; liveUrl is where to push. */
    Object genlive(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(user.uid);
        if (user.isSinger != 1 || room == null) {
            throw new ApiError(ApiError.FAILED, "您还不是主播");
        }
        String url = "rtmp://127.0.0.1/live/" + user.uid;
        Live live = new Live();
        live.bean = user.bean;
        live.fans = c.state().fansOf(user.uid).size();
        lives.put(user.uid, live);
        room.isLive = 1;
        room.rtmpUrl = url;
        room.liveClient = "app";
        room.startTime = now();
        JsonObject push = new JsonObject();
        push.addProperty("url", url);
        push.add("live", liveRecord(room));
        c.server().chat().pushToRoom(room.uid, "startLive", push);
        JsonObject reply = new JsonObject();
        reply.addProperty("liveUrl", url);
        return reply;
    }

    static Object setTitle(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(user.uid);
        if (room == null || c.param("title").trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "设置标题失败");
        }
        room.title = c.param("title");
        return null;
    }

    /** The heartbeat of a running live; a live that has ended can't beat. */
    Object heartbeat(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(user.uid);
        if (room == null || room.isLive != 1 || !lives.containsKey(user.uid)) {
            throw new ApiError(ApiError.FAILED, "直播已结束");
        }
        return null;
    }

    /**
     * Ends the live: its length in seconds, and the beans and fans it brought. Watchers hear stopLive
     * with the niceId of a live room to go on to.
     */
    Object stoplive(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(user.uid);
        if (room == null || room.isLive != 1 || !lives.containsKey(user.uid)) {
            throw new ApiError(ApiError.FAILED, "您没有在直播");
        }
        Live live = lives.remove(user.uid);
        JsonObject reply = new JsonObject();
        reply.addProperty("liveTime", String.valueOf(now() - room.startTime));
        reply.addProperty("liveTotalBean", String.valueOf(user.bean - live.bean));
        reply.addProperty("liveTotalFans", String.valueOf(Math.max(0, c.state().fansOf(user.uid).size() - live.fans)));
        room.isLive = 0;
        room.rtmpUrl = "";
        room.startTime = 0;
        JsonObject push = new JsonObject();
        for (State.Room other : c.state().roomsByHeat()) {
            if (other.isLive == 1) {
                push.addProperty("niceId", c.state().user(other.uid).niceId);
                break;
            }
        }
        c.server().chat().pushToRoom(room.uid, "stopLive", push);
        return reply;
    }


    /** SingerRoomInfoRecord.LiveRecord of a live room. */
    private static JsonObject liveRecord(State.Room room) {
        JsonObject live = new JsonObject();
        live.addProperty("client", room.liveClient);
        live.addProperty("startTime", room.startTime);
        live.addProperty("lastTime", room.startTime);
        return live;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
