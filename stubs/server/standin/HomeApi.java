/*
 * Part of the stand-in app server (see StandInServer): the home page's rooms, search, follows,
 * watch history, the rankings (from the seed's "giftLog") and the games (the seed's "games").
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {
    private static final long DAY = 86400;
    /** The rank periods of a user list, and the day/week/month windows they reach back. */
    private static final String[] PERIODS = {"day", "week", "month", "total"};
    private static final long[] WINDOWS = {DAY, 7 * DAY, 30 * DAY, Long.MAX_VALUE};

    public static void register(StandInServer s) {
        s.route("home/index", HomeApi::index);
        s.route("home/search-recommend", HomeApi::recommend);
        s.route("home/search", HomeApi::search);
        s.route("user/follow-list", HomeApi::followList);
        s.route("user/get-history", HomeApi::history);
        s.route("rank/all", HomeApi::rank);
        s.route("game/list", HomeApi::games);
    }

    /** HomeIndexServerRecord: every anchor with his room's category (tag) and live state, live ones first. */
    static Object index(Call c) {
        List<String> uids = new ArrayList<>();
        for (State.Room room : c.state().roomsByHeat()) {
            uids.add(room.uid);
        }
        return list(c.state(), uids);
    }

    /** SearchServerRecord: the rooms live now, the fullest first. */
    static Object recommend(Call c) {
        List<String> uids = new ArrayList<>();
        for (State.Room room : c.state().roomsByHeat()) {
            if (room.isLive == 1) {
                uids.add(room.uid);
            }
        }
        return list(c.state(), uids);
    }

    /** SearchServerRecord: the users whose name holds the key, or whose uid or nice id is the key. */
    static Object search(Call c) throws ApiError {
        String key = c.param("key").trim();
        if (key.isEmpty()) {
            throw new ApiError(ApiError.FAILED, "请输入搜索内容");
        }
        List<String> uids = new ArrayList<>();
        for (State.User u : c.state().users) {
            if (u.alias.contains(key) || u.uid.equals(key) || key.equals(u.niceId)) {
                uids.add(u.uid);
            }
        }
        return list(c.state(), uids);
    }

    /** UserFollowListRecord: the anchors the user follows. */
    static Object followList(Call c) throws ApiError {
        return list(c.state(), c.requireUser().follows);
    }

    /** SearchServerRecord: the rooms the user entered, the latest first. */
    static Object history(Call c) throws ApiError {
        return list(c.state(), c.requireUser().history);
    }

    /** GameListRecord list: the games, each with its page and icon. */
    static Object games(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state().seed.getAsJsonArray("games")) {
            JsonObject game = e.getAsJsonObject().deepCopy();
            game.addProperty("url", c.server().url() + "/page/" + game.get("url").getAsString());
            game.addProperty("icon", c.state().file(game.get("icon").getAsString()));
            list.add(game);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /**
     * RankServerRecord from the gifts sent ("giftLog": from, to, tag, num, ago in seconds): anchors by
     * coins received (singer) and gifts received (hot), users by coins spent (user), per period; the
     * week's star of each gift (giftRank); families by their members' coins spent, beans earned and
     * anchors earning (familyRank), this month, last month and in total.
     */
    static Object rank(Call c) {
        State state = c.state();
        JsonObject singer = new JsonObject();
        JsonObject user = new JsonObject();
        JsonObject hot = new JsonObject();
        for (int p = 0; p < PERIODS.length; p++) {
            Map<String, Long> received = new HashMap<>();
            Map<String, Long> sent = new HashMap<>();
            Map<String, Long> count = new HashMap<>();
            for (JsonObject g : gifts(state, 0, WINDOWS[p])) {
                long value = price(state, g) * g.get("num").getAsLong();
                received.merge(g.get("to").getAsString(), value, Long::sum);
                sent.merge(g.get("from").getAsString(), value, Long::sum);
                count.merge(g.get("to").getAsString(), g.get("num").getAsLong(), Long::sum);
            }
            singer.add(PERIODS[p], list(state, ranked(received)).get("list"));
            user.add(PERIODS[p], list(state, ranked(sent)).get("list"));
            hot.add(PERIODS[p], list(state, ranked(count)).get("list"));
        }
        JsonObject reply = new JsonObject();
        reply.add("singer", singer);
        reply.add("user", user);
        reply.add("hot", hot);
        reply.add("giftRank", weekStars(state));
        reply.add("familyRank", familyRank(state));
        return reply;
    }

    /** For each gift, the anchor who got the most of it this week (singer) and the user who gave the most (user). */
    private static JsonObject weekStars(State state) {
        JsonArray singers = new JsonArray();
        JsonArray users = new JsonArray();
        for (State.Gift gift : state.gifts) {
            Map<String, Long> to = new HashMap<>();
            Map<String, Long> from = new HashMap<>();
            for (JsonObject g : gifts(state, 0, WINDOWS[1])) {
                if (gift.tag.equals(g.get("tag").getAsString())) {
                    to.merge(g.get("to").getAsString(), g.get("num").getAsLong(), Long::sum);
                    from.merge(g.get("from").getAsString(), g.get("num").getAsLong(), Long::sum);
                }
            }
            if (!to.isEmpty()) {
                singers.add(star(state, ranked(to).get(0), gift, to, state.starLevels, true));
                users.add(star(state, ranked(from).get(0), gift, from, state.userLevels, false));
            }
        }
        JsonObject giftRank = new JsonObject();
        giftRank.add("singer", singers);
        giftRank.add("user", users);
        return giftRank;
    }

    private static JsonObject star(State state, String uid, State.Gift gift, Map<String, Long> nums,
                                   List<State.Level> levels, boolean anchor) {
        State.User u = state.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("alias", u.alias);
        o.addProperty("avatar", state.file(u.avatar));
        o.addProperty("niceId", u.niceId);
        o.add("level", state.levelRecord(levels, anchor ? u.starExp : u.userExp).get("level"));
        o.addProperty("icon", gift.icon);
        o.addProperty("name", gift.name);
        o.addProperty("price", gift.price);
        o.addProperty("num", nums.get(uid));
        return o;
    }

    /** consume, income and singer lists of the seed's families (FamilyApi's "families" and "familyMembers"). */
    private static JsonObject familyRank(State state) {
        String[] sections = {"consume", "income", "singer"};
        String[] periods = {"curr", "last", "total"};
        long[][] windows = {{0, 30 * DAY}, {30 * DAY, 60 * DAY}, {0, Long.MAX_VALUE}};
        JsonObject familyRank = new JsonObject();
        for (String section : sections) {
            familyRank.add(section, new JsonObject());
        }
        if (!state.seed.has("families")) {
            return familyRank;
        }
        Map<String, String> familyOf = new HashMap<>();
        for (JsonElement e : state.seed.getAsJsonArray("familyMembers")) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(m.get("status").getAsString())) {
                familyOf.put(m.get("uid").getAsString(), m.get("familyId").getAsString());
            }
        }
        for (int p = 0; p < periods.length; p++) {
            Map<String, Long> coin = new HashMap<>();
            Map<String, Long> bean = new HashMap<>();
            Map<String, List<String>> earners = new HashMap<>();
            for (JsonObject g : gifts(state, windows[p][0], windows[p][1])) {
                long value = price(state, g) * g.get("num").getAsLong();
                String from = familyOf.get(g.get("from").getAsString());
                String to = familyOf.get(g.get("to").getAsString());
                if (from != null) {
                    coin.merge(from, value, Long::sum);
                }
                if (to != null) {
                    bean.merge(to, value, Long::sum);
                    List<String> anchors = earners.computeIfAbsent(to, k -> new ArrayList<>());
                    if (!anchors.contains(g.get("to").getAsString())) {
                        anchors.add(g.get("to").getAsString());
                    }
                }
            }
            Map<String, Long> singers = new HashMap<>();
            earners.forEach((id, anchors) -> singers.put(id, (long) anchors.size()));
            List<Map<String, Long>> values = List.of(coin, bean, singers);
            for (int s = 0; s < sections.length; s++) {
                JsonArray list = new JsonArray();
                for (String id : ranked(values.get(s))) {
                    list.add(familyItem(state, id, familyOf, coin, bean, singers, list.size() + 1));
                }
                familyRank.getAsJsonObject(sections[s]).add(periods[p], list);
            }
        }
        return familyRank;
    }

    /** FamilyRankItemRecord. */
    private static JsonObject familyItem(State state, String id, Map<String, String> familyOf,
                                         Map<String, Long> coin, Map<String, Long> bean, Map<String, Long> singers, int sortId) {
        JsonObject family = null;
        for (JsonElement e : state.seed.getAsJsonArray("families")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                family = e.getAsJsonObject();
            }
        }
        String chief = family.get("chiefId").getAsString();
        int members = 0;
        for (String familyId : familyOf.values()) {
            members += familyId.equals(id) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", family.get("name").getAsString());
        o.addProperty("badgeImg", state.file(family.get("bagImg").getAsString()));
        o.addProperty("photo", state.file(family.get("photo").getAsString()));
        o.addProperty("chiefId", Integer.parseInt(chief));
        o.addProperty("chiefAlias", state.user(chief).alias);
        o.addProperty("userNum", members);
        o.addProperty("coin", String.valueOf(coin.getOrDefault(id, 0L)));
        o.addProperty("bean", String.valueOf(bean.getOrDefault(id, 0L)));
        o.addProperty("singetNum", singers.getOrDefault(id, 0L));
        o.addProperty("sortId", sortId);
        return o;
    }

    /** The gifts of the log sent from `since` up to `until` seconds ago. */
    private static List<JsonObject> gifts(State state, long since, long until) {
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("giftLog")) {
            long ago = e.getAsJsonObject().get("ago").getAsLong();
            if (ago >= since && ago < until) {
                gifts.add(e.getAsJsonObject());
            }
        }
        return gifts;
    }

    private static long price(State state, JsonObject sent) {
        for (State.Gift gift : state.gifts) {
            if (gift.tag.equals(sent.get("tag").getAsString())) {
                return gift.price;
            }
        }
        return 0;
    }

    /** The keys by their values, the highest first. */
    private static List<String> ranked(Map<String, Long> values) {
        List<String> keys = new ArrayList<>(values.keySet());
        keys.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
        return keys;
    }

    /** {"list": [UserRecord...]} of the users. */
    private static JsonObject list(State state, List<String> uids) {
        JsonArray list = new JsonArray();
        for (String uid : uids) {
            list.add(state.userRecord(uid));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }
}
