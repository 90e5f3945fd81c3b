/*
 * Part of the stand-in app server (see StandInServer): gifts given in a room and the bag.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Prices come from the seed's gifts. A user's bag is State.User.props: a gift (type 10) counts its
 * pieces, any other item (a VIP card) the days it gives. The gifts a singer got in his room are
 * kept in the seed key "giftRecords" under the room, newest first (the room info's GiftRecord list).
 */
public class GiftApi {
    /** What send-gift's contentType says when the gift comes from the bag. */
    static final String FROM_BAG = "gift-type-9";
    static final int GIFT = 10;

    public static void register(StandInServer s) {
        s.route("room-api/send-gift", GiftApi::sendGift);
        s.route("room-api/get-prop", GiftApi::getProp);
        s.route("room-api/use-prop", GiftApi::useProp);
    }

    static State.Gift gift(Call c, String tag) throws ApiError {
        for (State.Gift gift : c.state().gifts) {
            if (gift.tag.equals(tag)) {
                return gift;
            }
        }
        throw new ApiError(ApiError.FAILED, "礼物不存在");
    }

    /**
     * Takes num gifts from the bag or their price from the giver's coins, gives the receiver their
     * beans and pushes "gift" to the room.
     */
    static Object sendGift(Call c) throws ApiError {
        State.User from = c.requireUser();
        State.User to = MoneyApi.existing(c, c.param("toUid"));
        State.Room room = c.state().room(c.param("roomId"));
        State.Gift gift = gift(c, c.param("tag"));
        int num = c.intParam("num");
        if (!from.uid.equals(c.param("fromUid")) || room == null || num <= 0) {
            throw new ApiError(ApiError.FAILED, "参数错误");
        }
        if (FROM_BAG.equals(c.param("contentType"))) {
            take(from.props, gift.tag, num);
        } else if (from.coin < (long) gift.price * num) {
            throw new ApiError(ApiError.NOT_ENOUGH_COIN, "悠币不足");
        } else {
            from.coin -= (long) gift.price * num;
        }
        to.bean += Math.round(gift.convert * num);
        JsonObject item = new JsonObject();
        item.addProperty("url", c.server().url() + "/static/images/" + gift.icon);
        item.addProperty("num", String.valueOf(num));
        item.addProperty("tag", gift.tag);
        item.addProperty("name", gift.name);
        JsonObject push = new JsonObject();
        push.add("from", c.state().publicInfo(from.uid));
        push.add("to", c.state().publicInfo(to.uid));
        push.add("gift", item);
        if (to.uid.equals(room.uid)) {
            JsonObject record = new JsonObject();
            record.add("gift", item);
            record.add("user", push.get("from"));
            record.addProperty("time", System.currentTimeMillis() / 1000);
            JsonArray list = new JsonArray();
            list.add(record);
            list.addAll(received(c.state(), room.uid));
            c.state().seed.getAsJsonObject("giftRecords").add(room.uid, list);
        }
        c.server().chat().pushToRoom(room.uid, "gift", push);
        return c.state().userInfo(from.uid, c.cid());
    }

    private static void take(Map<String, Integer> bag, String tag, int num) throws ApiError {
        Integer has = bag.get(tag);
        if (has == null || has < num) {
            throw new ApiError(ApiError.FAILED, "包裹中没有这么多");
        }
        if (has == num) {
            bag.remove(tag);
        } else {
            bag.put(tag, has - num);
        }
    }

    /** BagListRecord: each item with its pieces (num), or with its days (remaining) when it is no gift. */
    static Object getProp(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> prop : user.props.entrySet()) {
            boolean pieces = gift(c, prop.getKey()).type == GIFT;
            JsonObject o = new JsonObject();
            o.addProperty("tag", prop.getKey());
            o.addProperty("num", pieces ? prop.getValue() : 0);
            o.addProperty("remaining", pieces ? 0 : prop.getValue());
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** A VIP card makes the user that VIP for its days (yellow from user level 3, purple from 10). */
    static Object useProp(Call c) throws ApiError {
        State.User user = c.requireUser();
        String tag = c.param("tag");
        JsonObject vip = ShopApi.find(c.state().seed.getAsJsonObject("shop").getAsJsonArray("vips"), "tag", tag);
        Integer days = user.props.get(tag);
        if (vip == null || days == null) {
            throw new ApiError(ApiError.FAILED, "包裹中没有该物品");
        }
        if (c.state().levelRecord(c.state().userLevels, user.userExp).get("level").getAsInt() < vip.get("level").getAsInt()) {
            throw new ApiError(ApiError.FAILED, "开通" + vip.get("name").getAsString() + "需要"
                    + vip.get("level").getAsInt() + "富及以上级别");
        }
        long now = System.currentTimeMillis() / 1000;
        user.vipExpire = Math.max(user.vip.equals(tag) ? user.vipExpire : 0, now) + days * ShopApi.DAY;
        user.vip = tag;
        user.props.remove(tag);
        return c.state().userInfo(user.uid, c.cid());
    }

    /** The gifts the singer got in his room, newest first. */
    static JsonArray received(State state, String roomId) {
        JsonObject all = state.seed.getAsJsonObject("giftRecords");
        return all.has(roomId) ? all.getAsJsonArray(roomId) : new JsonArray();
    }
}
