/*
 * Part of the stand-in app server (see StandInServer): the room actions that end in a chat push,
 * fly screens, glow sticks and red packets.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fly screens, the glow stick and the red packet are gifts of the seed (by tag); a fly screen
 * costs its price, a glow stick one of the user's glow sticks.
 */
public class ChatApi {
    static final String ROOM_FLY = "131001", WORLD_FLY = "131002", HIGH_LIGHT = "134001", RED_PACKET = "170001";

    /** The red packets not yet robbed, under their hash. */
    private static final Map<String, RedPacket> RED_PACKETS = new ConcurrentHashMap<>();

    private static class RedPacket {
        String roomId;
        String fromUid;
        int coin;
    }

    public static void register(StandInServer s) {
        s.route("room-api/fly-screen", ChatApi::flyScreen);
        s.route("room-api/send-high-light", ChatApi::sendHighLight);
        s.route("room-api/rob-red-packet", ChatApi::robRedPacket);
    }

    /** Takes the fly screen's price and flies the message in the room (131001) or in every room (131002). */
    static Object flyScreen(Call c) throws ApiError {
        State.User user = c.requireUser();
        String tag = c.param("tag");
        if (!ROOM_FLY.equals(tag) && !WORLD_FLY.equals(tag) || c.state().user(c.param("toUid")) == null) {
            throw new ApiError(ApiError.FAILED, "参数错误");
        }
        State.Gift gift = gift(c.state(), tag);
        if (c.param("message").trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "发送不能为空");
        }
        if (user.coin < gift.price) {
            throw new ApiError(RoomApi.TOO_FEW_COINS, "余额不足");
        }
        user.coin -= gift.price;
        c.state().user(c.param("toUid")).bean += (long) gift.convert;
        JsonObject push = giftPush(c.state(), user.uid, c.param("toUid"), gift, 1);
        push.addProperty("message", c.param("message"));
        for (State.Room room : c.state().rooms) {
            if (WORLD_FLY.equals(tag) || room.uid.equals(c.param("roomId"))) {
                c.server().chat().pushToRoom(room.uid, "flyscreen", push);
            }
        }
        return null;
    }

    /** Gives one of the user's glow sticks to the singer (toUid) of the room. */
    static Object sendHighLight(Call c) throws ApiError {
        State.User user = c.requireUser();
        State.Room room = c.state().room(c.param("toUid"));
        if (room == null) {
            throw new ApiError(ApiError.FAILED, "参数错误");
        }
        if (user.highLight <= 0) {
            throw new ApiError(ApiError.FAILED, "荧光棒已用完");
        }
        user.highLight--;
        room.highlightNum++;
        c.server().chat().pushToRoom(c.param("roomId"), "highLight",
                giftPush(c.state(), user.uid, room.uid, gift(c.state(), HIGH_LIGHT), 1));
        return null;
    }

    /**
     * Sends count red packets of coin each from fromUid into the room (the red packet gift's
     * part): takes their coins and pushes their hashes to the room.
     */
    public static List<String> sendRedPacket(StandInServer s, String roomId, String fromUid, int count, int coin) {
        synchronized (s.state()) {
            State.User from = s.state().user(fromUid);
            from.coin -= (long) count * coin;
            List<String> hashes = new ArrayList<>();
            JsonArray list = new JsonArray();
            for (int i = 0; i < count; i++) {
                RedPacket packet = new RedPacket();
                packet.roomId = roomId;
                packet.fromUid = fromUid;
                packet.coin = coin;
                String hash = UUID.randomUUID().toString().replace("-", "");
                RED_PACKETS.put(hash, packet);
                hashes.add(hash);
                list.add(hash);
            }
            JsonObject push = giftPush(s.state(), fromUid, roomId, gift(s.state(), RED_PACKET), count);
            JsonObject redPacketList = new JsonObject();
            redPacketList.add("redPacket", list);
            push.add("redPacketList", redPacketList);
            s.chat().pushToRoom(roomId, "redPacket", push);
            return hashes;
        }
    }

    /** RobRedPacket: {"coin":n}, what the user got of the packet (hash). */
    static Object robRedPacket(Call c) throws ApiError {
        c.requireUser();
        JsonObject reply = new JsonObject();
        reply.addProperty("coin", rob(c.server(), c.param("hash"), c.param("roomId"), c.uid()));
        return reply;
    }

    /**
     * The first to rob a packet of the room gets its coins, and the room is told; later ones are
     * too late (ApiError.FAILED).
     */
    public static int rob(StandInServer s, String hash, String roomId, String uid) throws ApiError {
        synchronized (s.state()) {
            RedPacket packet = RED_PACKETS.get(hash);
            if (packet == null || !packet.roomId.equals(roomId)) {
                throw new ApiError(ApiError.FAILED, "来晚了,红包已被抢完");
            }
            RED_PACKETS.remove(hash);
            s.state().user(uid).coin += packet.coin;
            State.Gift gift = gift(s.state(), RED_PACKET);
            JsonObject redPacket = new JsonObject();
            redPacket.addProperty("url", s.state().file(gift.icon));
            redPacket.addProperty("coin", String.valueOf(packet.coin));
            redPacket.addProperty("name", gift.name);
            JsonObject push = new JsonObject();
            push.add("from", s.state().publicInfo(packet.fromUid));
            push.add("to", s.state().publicInfo(uid));
            push.add("redPacket", redPacket);
            s.chat().pushToRoom(roomId, "robRedPacket", push);
            return packet.coin;
        }
    }

    private static State.Gift gift(State state, String tag) {
        for (State.Gift gift : state.gifts) {
            if (gift.tag.equals(tag)) {
                return gift;
            }
        }
        throw new IllegalStateException("no gift " + tag + " in the seed");
    }

    /** {from, to, gift{url,num,tag,name}}: the push of a gift and of what is sent like one. */
    private static JsonObject giftPush(State state, String fromUid, String toUid, State.Gift gift, int num) {
        JsonObject g = new JsonObject();
        g.addProperty("url", state.file(gift.icon));
        g.addProperty("num", String.valueOf(num));
        g.addProperty("tag", gift.tag);
        g.addProperty("name", gift.name);
        JsonObject push = new JsonObject();
        push.add("from", state.publicInfo(fromUid));
        push.add("to", state.publicInfo(toUid));
        push.add("gift", g);
        return push;
    }
}
