/*
 * Part of the stand-in app server (see StandInServer): the shop's lists and purchases.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The goods come from the seed's "shop" key: mounts by group (ShopCarRecord), nice ids for sale
 * (ShopNiceServerRecord), tools (ShopToolRecord) and the VIP prices. A purchase takes the coins from
 * the buyer and gives the goods to him, or to the user toUid when one is sent.
 */
public class ShopApi {
    static final long DAY = 24 * 3600;

    public static void register(StandInServer s) {
        s.route("shop/mount-list", c -> shop(c).get("mounts"));
        s.route("shop/nice-id-list", c -> shop(c).get("niceIds"));
        s.route("shop/prop-list", ShopApi::propList);
        s.route("shop/get-mount", ShopApi::getMount);
        s.route("shop/buy-mount", ShopApi::buyMount);
        s.route("shop/buy-vip", ShopApi::buyVip);
        s.route("shop/buy-nice-id", ShopApi::buyNiceId);
        s.route("shop/buy-prop", ShopApi::buyProp);
    }

    private static JsonObject shop(Call c) {
        return c.state().seed.getAsJsonObject("shop");
    }

    static Object propList(Call c) {
        JsonObject reply = new JsonObject();
        reply.add("list", shop(c).get("props"));
        return reply;
    }

    /** The item of list whose key field is value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject goods(JsonObject item) throws ApiError {
        if (item == null) {
            throw new ApiError(ApiError.FAILED, "商品不存在");
        }
        return item;
    }

    /** The recipient (toUid, else the buyer), after the buyer has paid price. */
    private static State.User pay(Call c, State.User buyer, long price) throws ApiError {
        State.User to = c.param("toUid").isEmpty() ? buyer : MoneyApi.existing(c, c.param("toUid"));
        if (buyer.coin < price) {
            throw new ApiError(ApiError.NOT_ENOUGH_COIN, "悠币不足");
        }
        buyer.coin -= price;
        return to;
    }

    /** The months in "time"; 1 when it is not sent. */
    private static int months(Call c) throws ApiError {
        int months = c.param("time").isEmpty() ? 1 : c.intParam("time");
        if (months <= 0) {
            throw new ApiError(ApiError.FAILED, "参数错误: time");
        }
        return months;
    }

    /** An end time (s) moved on by days from itself, or from now when it is past. */
    private static long extend(Long end, long days) {
        long now = System.currentTimeMillis() / 1000;
        return Math.max(end == null ? 0 : end, now) + days * DAY;
    }

    /** A guard gets the free mount of his guard (mountTag) for good. */
    static Object getMount(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject mount = goods(find(shop(c).getAsJsonObject("mounts").getAsJsonArray("guard"), "tag", c.param("tag")));
        if (!user.guards.contains(mount.get("mountTag").getAsString())) {
            throw new ApiError(ApiError.FAILED, "开通守护后才可以领取");
        }
        user.mounts.put(c.param("tag"), 0L);
        return null;
    }

    /** A regular mount for "time" months of 30 days, or a guard mount with a price for good. */
    static Object buyMount(Call c) throws ApiError {
        State.User buyer = c.requireUser();
        JsonObject mounts = shop(c).getAsJsonObject("mounts");
        JsonObject mount = find(mounts.getAsJsonArray("general"), "tag", c.param("tag"));
        boolean forever = mount == null;
        if (forever) {
            mount = find(mounts.getAsJsonArray("guard"), "tag", c.param("tag"));
        }
        long price = goods(mount).get("price").getAsLong();
        if (price <= 0) {
            throw new ApiError(ApiError.FAILED, "该座驾不能购买");
        }
        int months = forever ? 1 : months(c);
        State.User to = pay(c, buyer, price * months);
        to.mounts.put(c.param("tag"), forever ? 0L : extend(to.mounts.get(c.param("tag")), 30L * months));
        return c.state().userInfo(buyer.uid, c.cid());
    }

    /** Yellow VIP needs user level 3, purple level 10; "time" months of 30 days. */
    static Object buyVip(Call c) throws ApiError {
        State.User buyer = c.requireUser();
        JsonObject vip = goods(find(shop(c).getAsJsonArray("vips"), "tag", c.param("tag")));
        int level = c.state().levelRecord(c.state().userLevels, buyer.userExp).get("level").getAsInt();
        if (level < vip.get("level").getAsInt()) {
            throw new ApiError(ApiError.FAILED, "开通" + vip.get("name").getAsString() + "需要"
                    + vip.get("level").getAsInt() + "富及以上级别");
        }
        int months = months(c);
        State.User to = pay(c, buyer, vip.get("price").getAsLong() * months);
        to.vipExpire = extend(to.vip.equals(c.param("tag")) ? to.vipExpire : 0, 30L * months);
        to.vip = c.param("tag");
        return c.state().userInfo(buyer.uid, c.cid());
    }

    /** A nice id leaves the shop; a monthly one (subType 1) lasts 30 days. */
    static Object buyNiceId(Call c) throws ApiError {
        State.User buyer = c.requireUser();
        JsonObject lists = shop(c).getAsJsonObject("niceIds");
        for (String key : new String[]{"foreverList", "momentList"}) {
            JsonObject nice = find(lists.getAsJsonArray(key), "niceId", c.param("niceId"));
            if (nice != null) {
                State.User to = pay(c, buyer, nice.get("price").getAsLong());
                lists.getAsJsonArray(key).remove(nice);
                to.niceIds.put(c.param("niceId"), nice.get("subType").getAsInt() == 1 ? extend(null, 30) : 0L);
                return c.state().userInfo(buyer.uid, c.cid());
            }
        }
        throw new ApiError(ApiError.FAILED, "该靓号已售出");
    }

    /** A tool gives its num uses (one when num is 0) to the buyer's bag. */
    static Object buyProp(Call c) throws ApiError {
        State.User buyer = c.requireUser();
        JsonObject prop = goods(find(shop(c).getAsJsonArray("props"), "tag", c.param("tag")));
        pay(c, buyer, prop.get("price").getAsLong());
        Integer num = buyer.props.get(c.param("tag"));
        buyer.props.put(c.param("tag"), (num == null ? 0 : num) + Math.max(1, prop.get("num").getAsInt()));
        return c.state().userInfo(buyer.uid, c.cid());
    }
}
