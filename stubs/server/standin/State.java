/*
 * Part of the stand-in app server (see StandInServer): its in-memory state, seeded from
 * stubs/server/seed.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each seed key is the field of the same name; a new collection is a new field here and a new key
 * in seed.json. Times in the seed are seconds relative to the moment it is loaded. The server runs
 * every call while holding this object's lock; other users (the chat server) call the synchronized
 * methods or lock it too.
 */
public class State {
    /** roomNumLimit and the room timings that system/start hands on. */
    public JsonObject config;
    public JsonArray versions;
    public List<String> categories;
    public List<Level> userLevels;
    public List<Level> starLevels;
    public List<Gift> gifts;
    public JsonArray giftAnims;
    /** Ads by place: "index" (home banner) and "userCenter". */
    public Map<String, List<Ad>> ads;
    public List<User> users;
    /** One room for each anchor, under the anchor's uid. */
    public List<Room> rooms;

    /** The whole seed: an area's own keys are read from here by its Api class. */
    public transient JsonObject seed;

    /** The codes sent by SMS or mail, under the phone number or e-mail address; only the last one counts. */
    public transient final Map<String, String> codes = new HashMap<>();
    private transient final Map<String, String> sessions = new HashMap<>();
    private transient final SecureRandom random = new SecureRandom();
    private transient String fileUrl = "";
    /** Files stored while running (uploads, cropped avatars), by path under the server's files. */
    private transient final Map<String, byte[]> uploads = new HashMap<>();

    public static class User {
        public String uid;
        public String username;
        public String password;
        public String mobile = "";
        public String email = "";
        public String niceId;
        public String alias;
        public String avatar = "";
        public String cover = "";
        public String gender = "";
        public String birthday = "";
        public String province = "";
        public String city = "";
        public long coin;
        public long bean;
        /** A VIP tag (141001 yellow, 142001 purple) or "". */
        public String vip = "";
        public long userExp;
        public long starExp;
        public int isSinger;
        public int isGm;
        public int isHide;
        /** 1 once the new-user tasks are all rewarded. */
        public int freshManTask;
        public List<String> follows = new ArrayList<>();
        /** Highlights (glow sticks) the user has to give. */
        public int highLight;
        /** The rooms (anchor uids) the user entered, the latest first. */
        public List<String> history = new ArrayList<>();
        public String deviceToken = "";
        /** When the VIP ends (s). */
        public long vipExpire;
        /** What the user owns: mounts and nice ids with their end time (s, 0 for good), props with their count. */
        public Map<String, Long> mounts = new LinkedHashMap<>();
        public Map<String, Long> niceIds = new LinkedHashMap<>();
        public Map<String, Integer> props = new LinkedHashMap<>();
        /** The mount the user rides (one of mounts), or "". */
        public String mount = "";
        /** The guard tags the user holds (151001 silver, 152001 gold). */
        public List<String> guards = new ArrayList<>();
    }

    public static class Room {
        public String uid;
        /** The category, one of categories. */
        public String tag;
        public String title = "";
        public int isLive;
        public String rtmpUrl = "";
        public String liveClient = "";
        public long startTime;
        /** 0 open, 1 paid (price), 2 password. */
        public int type;
        public int price;
        public String password = "";
        /** Who is in the room now. */
        public Set<String> audience = new LinkedHashSet<>();
        /** Who paid for the room or gave its password. */
        public Set<String> admitted = new LinkedHashSet<>();
        /** Highlights the anchor has been given. */
        public int highlightNum;
    }

    public static class Gift {
        public String tag;
        public String name;
        public String icon;
        public String unit;
        public String desc = "";
        public int price;
        public double convert;
        public int type;
        public int showType;
        public int classic;
        public int isOff;
    }

    /** One step of a level table: the experience from which the level starts. */
    public static class Level {
        public int level;
        public String name;
        public long exp;
    }

    public static class Ad {
        public String img;
        public String url;
        public String title;
        public long startTime;
        public long stopTime;
        public long endTime;
    }

    public static State load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        State state = new Gson().fromJson(text, State.class);
        state.seed = new Gson().fromJson(text, JsonObject.class);
        long now = System.currentTimeMillis() / 1000;
        for (List<Ad> list : state.ads.values()) {
            for (Ad ad : list) {
                ad.startTime += now;
                ad.stopTime += now;
                ad.endTime += now;
            }
        }
        for (Room room : state.rooms) {
            if (room.isLive == 1) {
                room.startTime += now;
            }
        }
        return state;
    }

    synchronized void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /** The URL of a file that the seed names by a path relative to the server's files. */
    public synchronized String file(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : fileUrl + "/" + path;
    }

    public synchronized void putUpload(String path, byte[] bytes) {
        uploads.put(path, bytes);
    }

    /** A stored file, or null. */
    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    public synchronized User user(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByName(String username) {
        for (User user : users) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users) {
            if (!mobile.isEmpty() && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Room room(String uid) {
        for (Room room : rooms) {
            if (room.uid.equals(uid)) {
                return room;
            }
        }
        return null;
    }

    /** The rooms, live ones first, then by audience. */
    public synchronized List<Room> roomsByHeat() {
        List<Room> list = new ArrayList<>(rooms);
        list.sort((a, b) -> a.isLive != b.isLive ? b.isLive - a.isLive : b.audience.size() - a.audience.size());
        return list;
    }

    public synchronized List<String> fansOf(String uid) {
        List<String> fans = new ArrayList<>();
        for (User user : users) {
            if (user.follows.contains(uid)) {
                fans.add(user.uid);
            }
        }
        return fans;
    }

    /** Starts a session for uid; the token is what the "cid" cookie carries. */
    public synchronized String newSession(String uid) {
        String cid = new BigInteger(128, random).toString(16);
        sessions.put(cid, uid);
        return cid;
    }

    public synchronized String uidForCid(String cid) {
        return cid == null ? null : sessions.get(cid);
    }

    /** The level that exp reaches in table, in the form of the app's UserLevelRecord. */
    public synchronized JsonObject levelRecord(List<Level> table, long exp) {
        Level current = table.get(0);
        Level next = current;
        for (Level level : table) {
            next = level;
            if (level.exp > exp) {
                break;
            }
            current = level;
        }
        JsonObject o = new JsonObject();
        o.addProperty("level", current.level);
        o.addProperty("name", current.name);
        o.addProperty("exp", current.exp);
        o.addProperty("curr", String.valueOf(exp));
        o.addProperty("next", next.exp);
        o.addProperty("differ", String.valueOf(Math.max(0, next.exp - exp)));
        return o;
    }

    /** The logged-in user's own info, in the form of the app's UserInfoServerRecord. */
    public synchronized JsonObject userInfo(String uid, String cid) {
        User u = user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("niceId", u.niceId);
        o.addProperty("alias", u.alias);
        o.addProperty("avatar", file(u.avatar));
        o.addProperty("cover", file(u.cover));
        o.addProperty("coin", String.valueOf(u.coin));
        o.addProperty("bean", String.valueOf(u.bean));
        o.addProperty("vip", u.vip);
        o.addProperty("isGuest", false);
        o.addProperty("isHide", String.valueOf(u.isHide));
        o.addProperty("isGm", String.valueOf(u.isGm));
        o.addProperty("isSinger", u.isSinger);
        o.addProperty("freshManTask", u.freshManTask);
        o.add("follow", new Gson().toJsonTree(u.follows));
        o.add("fans", new Gson().toJsonTree(fansOf(u.uid)));
        o.addProperty("token", cid);
        o.addProperty("cid", cid);
        JsonObject personal = new JsonObject();
        personal.addProperty("alias", u.alias);
        personal.addProperty("gender", u.gender);
        personal.addProperty("birthday", u.birthday);
        personal.addProperty("province", u.province);
        personal.addProperty("city", u.city);
        o.add("userInfo", personal);
        o.add("userLevel", levelRecord(userLevels, u.userExp));
        o.add("starLevel", levelRecord(starLevels, u.starExp));
        o.addProperty("validatedMobile", u.mobile.isEmpty() ? "0" : "1");
        o.addProperty("mobile", u.mobile);
        o.addProperty("email", u.email);
        JsonObject family = FamilyApi.familyOf(this, uid);
        if (family != null) {
            o.addProperty("familyId", family.get("id").getAsString());
            o.addProperty("familyName", family.get("name").getAsString());
            o.addProperty("familyIcon", file(family.get("bagImg").getAsString()));
        }
        return o;
    }

    /** A user in a list, with his room when he has one, in the form of the app's UserRecord. */
    public synchronized JsonObject userRecord(String uid) {
        User u = user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("niceId", u.niceId);
        o.addProperty("alias", u.alias);
        o.addProperty("avatar", file(u.avatar));
        o.addProperty("cover", file(u.cover));
        o.addProperty("province", u.province);
        o.addProperty("vip", u.vip.isEmpty() ? 0 : Integer.parseInt(u.vip));
        o.addProperty("isSinger", u.isSinger);
        o.addProperty("fansCnt", fansOf(u.uid).size());
        JsonObject userLevel = levelRecord(userLevels, u.userExp);
        JsonObject starLevel = levelRecord(starLevels, u.starExp);
        o.addProperty("level", userLevel.get("level").getAsInt());
        o.addProperty("singerLevel", starLevel.get("level").getAsInt());
        o.add("userLevel", userLevel);
        o.add("starLevel", starLevel);
        Room room = room(uid);
        if (room != null) {
            o.addProperty("roomId", room.uid);
            o.addProperty("tag", room.tag);
            o.addProperty("title", room.title);
            o.addProperty("isLive", room.isLive);
            o.addProperty("type", room.type);
            o.addProperty("memberNum", room.audience.size());
            o.addProperty("liveClient", room.liveClient);
            if (room.isLive == 1) {
                o.addProperty("rtmpUrl", room.rtmpUrl);
                o.addProperty("startTime", String.valueOf(room.startTime));
            }
        }
        return o;
    }

    /** What others see of a user, in the short keys of the app's RoomUserRecord (cards, chat). */
    public synchronized JsonObject publicInfo(String uid) {
        User u = user(uid);
        JsonObject level = levelRecord(userLevels, u.userExp);
        JsonObject o = new JsonObject();
        o.addProperty("a", u.uid);
        o.addProperty("b", file(u.avatar));
        o.addProperty("c", u.alias);
        o.addProperty("d", u.niceId);
        o.addProperty("e", level.get("level").getAsString());
        o.addProperty("g", levelRecord(starLevels, u.starExp).get("level").getAsString());
        o.addProperty("i", u.vip.isEmpty() ? "0" : u.vip);
        o.addProperty("l", u.province);
        o.addProperty("m", u.city);
        o.addProperty("p", String.valueOf(u.isHide));
        o.addProperty("r", "0");
        o.addProperty("u", String.valueOf(u.isGm));
        o.add("y", level);
        o.addProperty("fansCnt", String.valueOf(fansOf(u.uid).size()));
        o.addProperty("followCnt", String.valueOf(u.follows.size()));
        return o;
    }
}
