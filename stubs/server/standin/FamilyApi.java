/*
 * Part of the stand-in app server (see StandInServer): families, their members and each user's
 * family, kept in the seed's "families" and "familyMembers" keys.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FamilyApi {
    /** Families on one page of family/index. */
    static final int PAGE_SIZE = 4;

    public static void register(StandInServer s) {
        s.route("family/index", FamilyApi::index);
        s.route("family/info", FamilyApi::info);
        s.route("family/member", FamilyApi::member);
        s.route("family/apply-join", FamilyApi::join);
        s.route("family/exit-family", FamilyApi::exit);
    }

    /** FamilySetRecord: one page of the families of a type (all, sign, play) whose name or id holds search. */
    static Object index(Call c) throws ApiError {
        int page = Math.max(1, c.intParam("page"));
        String type = c.param("type");
        String search = c.param("search");
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : families(c.state())) {
            JsonObject f = e.getAsJsonObject();
            boolean typed = type.isEmpty() || "all".equals(type) || type.equals(text(f, "type"));
            boolean found = text(f, "name").contains(search) || text(f, "id").equals(search);
            if (typed && found && ++n > (page - 1) * PAGE_SIZE && list.size() < PAGE_SIZE) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"id", "name", "chiefId"}) {
                    o.addProperty(key, text(f, key));
                }
                o.addProperty("photo", c.state().file(text(f, "photo")));
                o.addProperty("bagImg", c.state().file(text(f, "bagImg")));
                o.addProperty("chiefAlias", c.state().user(text(f, "chiefId")).alias);
                o.addProperty("singerNum", String.valueOf(count(c.state(), f, true)));
                o.addProperty("userNum", String.valueOf(count(c.state(), f, false)));
                o.addProperty("sortId", String.valueOf(n));
                list.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** FramilyInfoRecord: the family, its chief and deputies, and the logged-in user's membership. */
    static Object info(Call c) throws ApiError {
        State state = c.state();
        JsonObject f = family(state, c.param("id"));
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "name", "notice", "createTime", "type", "chiefId"}) {
            detail.addProperty(key, text(f, key));
        }
        detail.addProperty("photo", state.file(text(f, "photo")));
        detail.addProperty("bagImg", state.file(text(f, "bagImg")));
        detail.addProperty("chiefAlias", state.user(text(f, "chiefId")).alias);
        detail.addProperty("singerNum", String.valueOf(count(state, f, true)));
        detail.addProperty("userNum", String.valueOf(count(state, f, false)));
        JsonArray deputies = new JsonArray();
        for (JsonElement uid : f.getAsJsonArray("deputies")) {
            deputies.add(leader(state, uid.getAsString()));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", detail);
        reply.add("chief", leader(state, text(f, "chiefId")));
        reply.add("deputyList", deputies);
        JsonObject membership = c.uid() == null ? null : membership(state, c.uid());
        if (membership != null) {
            JsonObject o = new JsonObject();
            o.addProperty("familyId", text(membership, "familyId"));
            o.addProperty("status", text(membership, "status"));
            reply.add("familyMemberInfo", o);
        }
        return reply;
    }

    /** The members of a family that are singers (type singer) or not (type user), as their records. */
    static Object member(Call c) throws ApiError {
        State state = c.state();
        JsonObject f = family(state, c.param("id"));
        boolean singers = "singer".equals(c.param("type"));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("familyMembers")) {
            JsonObject m = e.getAsJsonObject();
            State.User u = state.user(text(m, "uid"));
            if (!isMember(m, text(f, "id")) || (u.isSinger == 1) != singers) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("alias", u.alias);
            o.addProperty("isChief", u.uid.equals(text(f, "chiefId")) ? "1" : "0");
            o.addProperty("isDeputy", f.getAsJsonArray("deputies").toString().contains("\"" + u.uid + "\"") ? "1" : "0");
            if (singers) {
                State.Room room = state.room(u.uid);
                o.addProperty("niceId", u.niceId);
                o.addProperty("cover", state.file(u.cover));
                o.addProperty("title", room == null ? "" : room.title);
                o.addProperty("isLive", room == null ? "0" : String.valueOf(room.isLive));
                o.addProperty("liveClient", room == null ? "" : room.liveClient);
                o.addProperty("memberNum", room == null ? "0" : String.valueOf(room.audience.size()));
            } else {
                o.addProperty("avatar", state.file(u.avatar));
                o.addProperty("joinTime", text(m, "joinTime"));
            }
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** Makes the logged-in user a member of the family, unless he is in one already. */
    static Object join(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject f = family(c.state(), c.param("id"));
        JsonObject m = membership(c.state(), user.uid);
        if (m != null && isMember(m, text(m, "familyId"))) {
            throw new ApiError(ApiError.FAILED, "您已加入家族");
        }
        if (m == null) {
            m = new JsonObject();
            m.addProperty("uid", user.uid);
            c.state().seed.getAsJsonArray("familyMembers").add(m);
        }
        m.addProperty("familyId", text(f, "id"));
        m.addProperty("status", "1");
        m.addProperty("joinTime", String.valueOf(System.currentTimeMillis() / 1000));
        return null;
    }

    /** Takes the logged-in user out of the family; its chief can't leave it. */
    static Object exit(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject f = family(c.state(), c.param("id"));
        JsonObject m = membership(c.state(), user.uid);
        if (m == null || !isMember(m, text(f, "id"))) {
            throw new ApiError(ApiError.FAILED, "您不是该家族成员");
        }
        if (user.uid.equals(text(f, "chiefId"))) {
            throw new ApiError(ApiError.FAILED, "家族长不能退出家族");
        }
        m.addProperty("status", "3");
        return null;
    }

    /** The family that uid belongs to now, or null. */
    public static JsonObject familyOf(State state, String uid) {
        JsonObject m = membership(state, uid);
        return m != null && isMember(m, text(m, "familyId")) ? findFamily(state, text(m, "familyId")) : null;
    }

    private static JsonArray families(State state) {
        return state.seed.getAsJsonArray("families");
    }

    private static JsonObject findFamily(State state, String id) {
        for (JsonElement e : families(state)) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject family(State state, String id) throws ApiError {
        JsonObject f = findFamily(state, id);
        if (f == null) {
            throw new ApiError(ApiError.FAILED, "家族不存在");
        }
        return f;
    }

    /** The user's membership row ({uid, familyId, status, joinTime}), or null when he never joined one. */
    private static JsonObject membership(State state, String uid) {
        for (JsonElement e : state.seed.getAsJsonArray("familyMembers")) {
            if (text(e.getAsJsonObject(), "uid").equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Status "1" is a member; "3" has left. */
    private static boolean isMember(JsonObject membership, String familyId) {
        return text(membership, "familyId").equals(familyId) && "1".equals(text(membership, "status"));
    }

    private static int count(State state, JsonObject f, boolean singers) {
        int n = 0;
        for (JsonElement e : state.seed.getAsJsonArray("familyMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (isMember(m, text(f, "id")) && (state.user(text(m, "uid")).isSinger == 1) == singers) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject leader(State state, String uid) {
        State.User u = state.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("alias", u.alias);
        o.addProperty("avatar", state.file(u.avatar));
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
