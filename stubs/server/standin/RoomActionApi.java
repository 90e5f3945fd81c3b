/*
 * Part of the stand-in app server (see StandInServer): what users do to each other in a live room
 * (the user card, kicks, mutes, managers, reports), guards, sofa seats, songs and shares.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * A room's managers, mutes (uid -> since when, s), sofa seats (sofaId -> uid and ticket
 * count) and ordered songs live in the seed key "roomActions" under the singer's uid; the singers'
 * song lists in "songs"; the guards (expireTime in s), with the room's other facts, in "roomInfo"
 * (see RoomApi), and the guard tags a user holds in State.User.guards. Each change is pushed to
 * the room's chat; the chat server keeps a kicked user out.
 */
public class RoomActionApi {
    /** Coins for one sofa ticket, and the most tickets one seat takes. */
    static final int SOFA_TICKET = 100;
    static final int MAX_SOFA_TICKETS = 1000000;
    /** Coins for one ordered song (the price the song list shows). */
    static final int SONG_PRICE = 1500;
    /** Song order states: waiting for the singer, agreed, refused. */
    static final String WAITING = "1", AGREED = "2", REFUSED = "3";

    public static void register(StandInServer s) {
        s.route("room-api/user-card", RoomActionApi::userCard);
        s.route("room-api/kick", c -> manage(c, "kick"));
        s.route("room-api/disallow-chat", c -> manage(c, "disallowChat"));
        s.route("room-api/allow-chat", c -> manage(c, "allowChat"));
        s.route("room-api/add-manager", c -> manage(c, "addManager"));
        s.route("room-api/remove-manager", c -> manage(c, "removeManager"));
        s.route("system/report", RoomActionApi::report);
        s.route("room-api/buy-guard", RoomActionApi::buyGuard);
        s.route("room-api/rob-sofa", RoomActionApi::robSofa);
        s.route("singer/song-list", RoomActionApi::songList);
        s.route("singer/add-song", RoomActionApi::addSong);
        s.route("singer/delete-song", RoomActionApi::deleteSong);
        s.route("room-api/buy-song", RoomActionApi::buySong);
        s.route("room-api/buy-song-list", c -> list(room(c, c.param("roomId")).getAsJsonArray("orders")));
        s.route("singer/agree-song", c -> answerSong(c, AGREED));
        s.route("singer/refuse-song", c -> answerSong(c, REFUSED));
        s.route("fresh-man/share", RoomActionApi::share);
    }

    /** RoomUserRecord of any user. */
    static Object userCard(Call c) throws ApiError {
        return c.state().publicInfo(MoneyApi.existing(c, c.param("uid")).uid);
    }

    /**
     * Kicks, mutes, unmutes, or sets or unsets a manager: the room's singer, its managers and GMs
     * may kick and mute anyone but the singer; only the singer (or a GM) names managers.
     */
    static Object manage(Call c, String action) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(c.param("roomId"));
        State.User target = MoneyApi.existing(c, c.param("uid"));
        if (room == null) {
            throw new ApiError(ApiError.FAILED, "房间不存在");
        }
        JsonObject actions = room(c, room.uid);
        boolean singer = user.isGm == 1 || user.uid.equals(room.uid);
        boolean manager = singer || actions.getAsJsonArray("managers").contains(json(user.uid));
        if (!(action.endsWith("Manager") ? singer : manager) || target.uid.equals(room.uid)) {
            throw new ApiError(ApiError.FAILED, "没有权限");
        }
        long now = System.currentTimeMillis() / 1000;
        switch (action) {
            case "kick":
                room.audience.remove(target.uid);
                break;
            case "disallowChat":
                actions.getAsJsonObject("mutes").addProperty(target.uid, now);
                break;
            case "allowChat":
                actions.getAsJsonObject("mutes").remove(target.uid);
                break;
            case "addManager":
                actions.getAsJsonArray("managers").remove(json(target.uid));
                actions.getAsJsonArray("managers").add(target.uid);
                break;
            default:
                actions.getAsJsonArray("managers").remove(json(target.uid));
        }
        JsonObject push = new JsonObject();
        push.add("from", c.state().publicInfo(user.uid));
        push.add("to", c.state().publicInfo(target.uid));
        c.server().chat().pushToRoom(room.uid, action, push);
        if ("kick".equals(action)) {
            c.server().chat().bar(room.uid, target.uid, c.state().config.get("disallowEnterTime").getAsLong());
        }
        return null;
    }

    /** A report: the reason (type) and the text (comment), kept under "reports". */
    static Object report(Call c) throws ApiError {
        if (c.param("type").trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "请选择举报原因");
        }
        JsonObject report = new JsonObject();
        report.addProperty("uid", c.uid());
        report.addProperty("type", c.param("type"));
        report.addProperty("comment", c.param("comment"));
        c.state().seed.getAsJsonArray("reports").add(report);
        return null;
    }

    /** Guard tag -> coins for a month. */
    static long guardPrice(String tag) throws ApiError {
        if ("151001".equals(tag)) {
            return 30000;
        } else if ("152001".equals(tag)) {
            return 100000;
        }
        throw new ApiError(ApiError.FAILED, "守护不存在");
    }

    /** Guards the singer toUid for num months of 30 days: the room's guard list and the buyer's guard tags. */
    static Object buyGuard(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(c.param("toUid"));
        String tag = c.param("tag");
        int months = c.intParam("num");
        long price = guardPrice(tag) * months;
        if (room == null || months <= 0) {
            throw new ApiError(ApiError.FAILED, "参数错误");
        }
        if (user.coin < price) {
            throw new ApiError(ApiError.NOT_ENOUGH_COIN, "悠币不足");
        }
        user.coin -= price;
        JsonArray guards = guards(c, room.uid);
        long from = System.currentTimeMillis() / 1000;
        for (JsonElement e : guards) {
            JsonObject guard = e.getAsJsonObject();
            if (guard.get("uid").getAsString().equals(user.uid)) {
                from = Math.max(from, guard.get("expireTime").getAsLong());
                guards.remove(e);
                break;
            }
        }
        JsonObject guard = new JsonObject();
        guard.addProperty("uid", user.uid);
        guard.addProperty("tag", tag);
        guard.addProperty("expireTime", String.valueOf(from + months * 30L * 24 * 3600));
        guards.add(guard);
        if (!user.guards.contains(tag)) {
            user.guards.add(tag);
        }
        profileGuard(c, user.uid, room.uid, tag, from + months * 30L * 24 * 3600);
        JsonObject gift = new JsonObject();
        gift.addProperty("tag", tag);
        gift.addProperty("num", String.valueOf(months));
        gift.addProperty("name", "152001".equals(tag) ? "金守护" : "银守护");
        gift.addProperty("url", c.state().file("guard/" + tag + ".png"));
        JsonObject push = new JsonObject();
        push.add("from", c.state().publicInfo(user.uid));
        push.add("to", c.state().publicInfo(room.uid));
        push.add("gift", gift);
        c.server().chat().pushToRoom(room.uid, "guard", push);
        return null;
    }

    /** Takes sofa seat sofaId (1 to 5) with num tickets, more than the seat's holder gave. */
    static Object robSofa(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(c.param("roomId"));
        int num = c.intParam("num");
        int sofaId = c.intParam("sofaId");
        if (room == null || sofaId < 1 || sofaId > 5) {
            throw new ApiError(ApiError.FAILED, "沙发不存在");
        }
        JsonObject sofas = room(c, room.uid).getAsJsonObject("sofas");
        JsonObject seat = sofas.getAsJsonObject(String.valueOf(sofaId));
        int current = seat == null ? 0 : seat.get("num").getAsInt();
        if (num <= current || num > MAX_SOFA_TICKETS) {
            throw new ApiError(ApiError.FAILED, "当前座位需要" + (current + 1) + "张以上沙发票才可以抢座");
        }
        if (user.coin < (long) num * SOFA_TICKET) {
            throw new ApiError(ApiError.NOT_ENOUGH_COIN, "悠币不足");
        }
        user.coin -= (long) num * SOFA_TICKET;
        seat = new JsonObject();
        seat.addProperty("uid", user.uid);
        seat.addProperty("num", num);
        sofas.add(String.valueOf(sofaId), seat);
        JsonObject sofa = new JsonObject();
        sofa.addProperty("url", c.server().url() + "/static/images/item/sofa.png");
        sofa.addProperty("num", String.valueOf(num));
        sofa.addProperty("sofaId", String.valueOf(sofaId));
        JsonObject push = new JsonObject();
        push.add("from", c.state().publicInfo(user.uid));
        push.add("sofa", sofa);
        c.server().chat().pushToRoom(room.uid, "sofa", push);
        return null;
    }

    /** SongShowRecord: the songs singer uid offers. */
    static Object songList(Call c) {
        return list(songs(c, c.param("uid")));
    }

    /** The logged-in singer adds a song (a name, and its singer) to his list. */
    static Object addSong(Call c) throws ApiError {
        State.User user = c.requireUser();
        if (c.param("name").trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "歌名不能为空");
        }
        JsonArray songs = songs(c, user.uid);
        int id = 0;
        for (JsonElement song : songs) {
            id = Math.max(id, song.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject song = new JsonObject();
        song.addProperty("id", String.valueOf(id + 1));
        song.addProperty("name", c.param("name"));
        song.addProperty("singer", c.param("singer"));
        songs.add(song);
        return null;
    }

    static Object deleteSong(Call c) throws ApiError {
        JsonArray songs = songs(c, c.requireUser().uid);
        JsonObject song = ShopApi.find(songs, "id", c.param("songId"));
        if (song == null) {
            throw new ApiError(ApiError.FAILED, "歌曲不存在");
        }
        songs.remove(song);
        return null;
    }

    /** Orders a song from singer toUid, with a blessing; it waits for the singer's answer. */
    static Object buySong(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(c.param("toUid"));
        if (room == null || c.param("songName").trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "参数错误");
        }
        if (user.coin < SONG_PRICE) {
            throw new ApiError(ApiError.NOT_ENOUGH_COIN, "悠币不足");
        }
        user.coin -= SONG_PRICE;
        JsonArray orders = room(c, room.uid).getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        order.addProperty("uniqueId", room.uid + "-" + (orders.size() + 1));
        order.addProperty("id", c.param("songId"));
        order.addProperty("name", c.param("songName"));
        order.addProperty("singer", c.param("songSinger"));
        order.addProperty("bless", c.param("bless"));
        order.addProperty("uid", user.uid);
        order.addProperty("status", WAITING);
        order.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        order.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        orders.add(order);
        JsonObject push = new JsonObject();
        push.add("from", c.state().publicInfo(user.uid));
        push.add("song", song(order));
        c.server().chat().pushToRoom(room.uid, "song", push);
        return null;
    }

    /** The singer agrees to a waiting order (its coins become his beans) or refuses it (they go back). */
    static Object answerSong(Call c, String answer) throws ApiError {
        State.User singer = c.requireUser();
        JsonObject order = ShopApi.find(room(c, singer.uid).getAsJsonArray("orders"), "uniqueId", c.param("singId"));
        if (order == null || !WAITING.equals(order.get("status").getAsString())) {
            throw new ApiError(ApiError.FAILED, "点歌不存在");
        }
        order.addProperty("status", answer);
        State.User buyer = c.state().user(order.get("uid").getAsString());
        if (REFUSED.equals(answer)) {
            buyer.coin += SONG_PRICE;
            return null;
        }
        singer.bean += SONG_PRICE;
        JsonObject song = song(order);
        song.add("bless", order.get("bless"));
        JsonObject push = new JsonObject();
        push.add("from", c.state().publicInfo(buyer.uid));
        push.add("to", c.state().publicInfo(singer.uid));
        push.add("song", song);
        c.server().chat().pushToRoom(singer.uid, "agreeSong", push);
        return null;
    }

    /** The new-user task "share" is done (see ProfileApi's new-user tasks). */
    static Object share(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject fresh = ProfileApi.data(c, "freshMan");
        JsonArray done = ProfileApi.list(fresh.getAsJsonObject("done"), user.uid);
        JsonObject task = ShopApi.find(fresh.getAsJsonArray("tasks"), "name", "share");
        if (task != null && !done.contains(task.get("id"))) {
            done.add(task.get("id"));
        }
        return null;
    }

    /** Adds to room/index what this area keeps: the managers, the muted users and the sofa seats. */
    static void roomState(Call c, String roomId, JsonObject roomInfo, JsonObject reply) {
        JsonObject actions = room(c, roomId);
        long now = System.currentTimeMillis() / 1000;
        JsonArray mutes = new JsonArray();
        for (String uid : actions.getAsJsonObject("mutes").keySet()) {
            long since = actions.getAsJsonObject("mutes").get(uid).getAsLong();
            if (now - since < c.state().config.get("disallowChatTime").getAsLong()) {
                JsonObject mute = new JsonObject();
                mute.addProperty("uid", uid);
                mute.addProperty("disallowTime", since);
                mutes.add(mute);
            }
        }
        JsonArray sofas = new JsonArray();
        for (String sofaId : actions.getAsJsonObject("sofas").keySet()) {
            JsonObject seat = actions.getAsJsonObject("sofas").getAsJsonObject(sofaId);
            JsonObject sofa = new JsonObject();
            sofa.addProperty("sofaId", sofaId);
            sofa.addProperty("num", seat.get("num").getAsString());
            sofa.add("user", c.state().publicInfo(seat.get("uid").getAsString()));
            sofas.add(sofa);
        }
        roomInfo.add("managers", actions.get("managers"));
        roomInfo.add("disallowChats", mutes);
        reply.add("sofaList", sofas);
    }

    /** The room's entry in "roomActions", made on first use. */
    static JsonObject room(Call c, String roomId) {
        JsonObject all = c.state().seed.getAsJsonObject("roomActions");
        if (!all.has(roomId)) {
            all.add(roomId, new JsonObject());
        }
        JsonObject room = all.getAsJsonObject(roomId);
        for (String key : new String[]{"managers", "orders"}) {
            if (!room.has(key)) {
                room.add(key, new JsonArray());
            }
        }
        for (String key : new String[]{"mutes", "sofas"}) {
            if (!room.has(key)) {
                room.add(key, new JsonObject());
            }
        }
        return room;
    }

    /** The same guard in the seed's "guards", where the profile lists read it (dates as text). */
    private static void profileGuard(Call c, String uid, String anchor, String tag, long expire) {
        JsonArray all = c.state().seed.getAsJsonArray("guards");
        for (JsonElement e : all) {
            JsonObject g = e.getAsJsonObject();
            if (uid.equals(g.get("uid").getAsString()) && anchor.equals(g.get("anchor").getAsString())) {
                all.remove(e);
                break;
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("uid", uid);
        g.addProperty("anchor", anchor);
        g.addProperty("tagName", "152001".equals(tag) ? "金守护" : "银守护");
        g.addProperty("tagImg", "152001".equals(tag) ? "guard/gold.png" : "guard/silver.png");
        g.addProperty("createTime", java.time.LocalDate.now().toString());
        g.addProperty("expireTime", java.time.Instant.ofEpochSecond(expire).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString());
        all.add(g);
    }

    /** The room's guards in "roomInfo", where RoomApi reads them. */
    private static JsonArray guards(Call c, String roomId) {
        JsonObject all = c.state().seed.getAsJsonObject("roomInfo");
        if (!all.has(roomId)) {
            all.add(roomId, new JsonObject());
        }
        if (!all.getAsJsonObject(roomId).has("guards")) {
            all.getAsJsonObject(roomId).add("guards", new JsonArray());
        }
        return all.getAsJsonObject(roomId).getAsJsonArray("guards");
    }

    private static JsonArray songs(Call c, String uid) {
        JsonObject all = c.state().seed.getAsJsonObject("songs");
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }

    private static JsonObject song(JsonObject order) {
        JsonObject song = new JsonObject();
        song.add("name", order.get("name"));
        return song;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    private static JsonElement json(String text) {
        return new com.google.gson.JsonPrimitive(text);
    }
}
