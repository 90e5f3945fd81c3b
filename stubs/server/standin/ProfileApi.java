/*
 * Part of the stand-in app server (see StandInServer): the user's own profile and what hangs on it
 * (avatar, covers, phone, hide mode, fans, guards, props, new-user tasks), and the upload
 * service (Qiniu's form upload, which can't be reached) that the app's uploads are pointed at.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * The area's own data lives in seed.json under "covers", "guards" and "freshMan", changed in place;
 * what a user owns (mounts, nice ids, tools, VIP) is in his State.User, named as in the seed's
 * "shop"; codes sent by "SMS" go to State.codes and the log.
 */
public class ProfileApi {
    static final String PURPLE_VIP = "142001";
    static final String YELLOW_VIP = "141001";
    static final String RENAME_CARD = "174001";
    static final int RENAME_PRICE = 1000;
    static final long DAY = 24 * 3600;

    public static void register(StandInServer s) {
        s.route("user/token", ProfileApi::token);
        s.rawRoute("upload", ProfileApi::upload);
        s.route("user/crop-avatar", ProfileApi::cropAvatar);
        s.route("user/crop-cover", ProfileApi::cropCover);
        s.route("user/user-edit", ProfileApi::edit);
        s.route("user/send-mobile-code", ProfileApi::sendMobileCode);
        s.route("user/bind-mobile", ProfileApi::bindMobile);
        s.route("user/send-check-bind-mobile", ProfileApi::sendCheckCode);
        s.route("user/check-bind-mobile-code", ProfileApi::checkCode);
        s.route("user/cover", ProfileApi::covers);
        s.route("user/del-cover", ProfileApi::deleteCover);
        s.route("user/set-cover", ProfileApi::setCover);
        s.route("user/set-hide", ProfileApi::setHide);
        s.route("user/guard-list", c -> guards(c, "uid", "anchor"));
        s.route("user/my-guard-list", c -> guards(c, "anchor", "uid"));
        s.route("user/fans-list", ProfileApi::fansList);
        s.route("user/props", ProfileApi::props);
        s.route("user/use-mount", ProfileApi::useMount);
        s.route("user/use-nice-id", ProfileApi::useNiceId);
        s.route("fresh-man/show", ProfileApi::freshMan);
        s.route("fresh-man/get-task-award", ProfileApi::taskAward);
    }

    /** The area's data under key, made empty when the seed has none. */
    static JsonObject data(Call c, String key) {
        if (!c.state().seed.has(key)) {
            c.state().seed.add(key, new JsonObject());
        }
        return c.state().seed.getAsJsonObject(key);
    }

    /** The user's array under key in the object o, made empty when missing. */
    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- uploads: a token, Qiniu's form upload, then a crop into the avatar or a cover ----

    /** QLToken: an upload token in Qiniu's form (key:sign:policy), good for an hour. */
    static Object token(Call c) throws ApiError {
        State.User user = c.requireUser();
        String policy = "{\"scope\":\"yoyo\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "standin:" + UUID.randomUUID() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        data(c, "uploadTokens").addProperty(token, user.uid);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply;
    }

    /**
     * Qiniu's form upload: multipart fields token, file, optional key and crc32. Stores the file
     * under the key (its hash when none is given) and answers {"key":..,"hash":..}.
     */
    static Object upload(Call c) throws ApiError {
        Map<String, byte[]> parts = multipart(c);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        if (!data(c, "uploadTokens").has(token)) {
            throw new ApiError(401, "bad token");
        }
        if (file == null) {
            throw new ApiError(400, "file is empty");
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        if (parts.containsKey("crc32") && !new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
            throw new ApiError(406, "crc32 not match");
        }
        String hash = etag(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        c.state().putUpload("upload/" + key, file);
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        reply.addProperty("hash", hash);
        return reply;
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(Call c) throws ApiError {
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(400, "not a form upload");
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
        // One byte to one char, so part bodies come back byte for byte.
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (int start = body.indexOf(boundary), next; start >= 0; start = next) {
            next = body.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = body.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (m.find()) {
                parts.put(m.group(1), part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** Qiniu's hash of a small file: url-safe Base64 of 0x16 and the SHA-1 of the bytes. */
    static String etag(byte[] file) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tag = new byte[sha1.length + 1];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, sha1.length);
            return Base64.getUrlEncoder().encodeToString(tag);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cuts the box {"x","y","w","h"} (clipped to the picture) out of the uploaded file named
     * filename and stores it as a PNG under path; answers the stored path.
     */
    static String crop(Call c, String path) throws ApiError {
        byte[] file = c.state().upload("upload/" + c.param("filename"));
        if (file == null) {
            throw new ApiError(ApiError.FAILED, "图片不存在，请重新上传");
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            JsonObject box = JsonParser.parseString(c.param("coordinate")).getAsJsonObject();
            int x = Math.min(Math.max(0, box.get("x").getAsInt()), image.getWidth() - 1);
            int y = Math.min(Math.max(0, box.get("y").getAsInt()), image.getHeight() - 1);
            int w = Math.min(box.get("w").getAsInt(), image.getWidth() - x);
            int h = Math.min(box.get("h").getAsInt(), image.getHeight() - y);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image.getSubimage(x, y, w, h), "png", out);
            c.state().putUpload(path, out.toByteArray());
            return path;
        } catch (IOException | RuntimeException e) {
            throw new ApiError(ApiError.FAILED, "图片无法裁剪");
        }
    }

    static Object cropAvatar(Call c) throws ApiError {
        State.User user = c.requireUser();
        user.avatar = crop(c, "avatar/" + user.uid + "-" + c.param("filename") + ".png");
        return null;
    }

    /** A new cover waits for review (status 0) before it can be used. */
    static Object cropCover(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonArray covers = list(data(c, "covers"), user.uid);
        int id = 1;
        for (JsonElement e : covers) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject cover = new JsonObject();
        cover.addProperty("id", String.valueOf(id));
        cover.addProperty("fileName", crop(c, "cover/" + user.uid + "-" + id + ".png"));
        cover.addProperty("status", "0");
        covers.add(cover);
        return null;
    }

    // ---- covers ----

    /** UserCoversRecord: the user's covers, the one in use marked useStatus 1. */
    static Object covers(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonElement e : list(data(c, "covers"), user.uid)) {
            JsonObject cover = e.getAsJsonObject().deepCopy();
            cover.addProperty("fileName", c.state().file(text(cover, "fileName")));
            cover.addProperty("roomId", user.uid);
            cover.addProperty("useStatus", text(e.getAsJsonObject(), "fileName").equals(user.cover) ? "1" : "0");
            list.add(cover);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    static JsonObject cover(Call c, State.User user) throws ApiError {
        for (JsonElement e : list(data(c, "covers"), user.uid)) {
            if (text(e.getAsJsonObject(), "id").equals(c.param("id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.FAILED, "封面照不存在");
    }

    static Object deleteCover(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject cover = cover(c, user);
        if (text(cover, "fileName").equals(user.cover)) {
            throw new ApiError(ApiError.FAILED, "使用中的封面照不能删除");
        }
        list(data(c, "covers"), user.uid).remove(cover);
        return null;
    }

    static Object setCover(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject cover = cover(c, user);
        if (!"1".equals(text(cover, "status"))) {
            throw new ApiError(ApiError.FAILED, "不能使用未审核通过的封面照");
        }
        user.cover = text(cover, "fileName");
        return null;
    }

    // ---- nick name, gender, birthday, location; hide mode ----

    /**
     * Sets each field sent. A new alias costs a rename card, else RENAME_PRICE coins; without
     * either the call fails with ApiError.NOT_ENOUGH_COIN.
     */
    static Object edit(Call c) throws ApiError {
        State.User user = c.requireUser();
        String alias = c.param("alias");
        if (!alias.isEmpty() && !alias.equals(user.alias)) {
            Integer cards = user.props.get(RENAME_CARD);
            if (cards != null && cards > 0) {
                user.props.put(RENAME_CARD, cards - 1);
            } else if (user.coin >= RENAME_PRICE) {
                user.coin -= RENAME_PRICE;
            } else {
                throw new ApiError(ApiError.NOT_ENOUGH_COIN, "悠币不足，修改昵称需要" + RENAME_PRICE + "悠币或1张改名卡");
            }
            user.alias = alias;
        }
        user.gender = c.params.getOrDefault("gender", user.gender);
        user.birthday = c.params.getOrDefault("birthday", user.birthday);
        user.province = c.params.getOrDefault("province", user.province);
        user.city = c.params.getOrDefault("city", user.city);
        return null;
    }

    /** Only purple VIPs may hide. */
    static Object setHide(Call c) throws ApiError {
        State.User user = c.requireUser();
        if (!PURPLE_VIP.equals(user.vip)) {
            throw new ApiError(ApiError.FAILED, "只有紫色VIP才可以开启神秘人");
        }
        user.isHide = "1".equals(c.param("isHide")) ? 1 : 0;
        return null;
    }

    // ---- phone: a code to the number, then the binding; a bound number is changed after a code to it ----

    static void sendCode(Call c, String mobile) {
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        c.state().codes.put(mobile, code);
        System.out.println("stand-in app server: code " + code + " sent to " + mobile);
    }

    /** The code must be the last one sent to the number; it is used up. */
    static boolean takeCode(Call c, String mobile) {
        boolean ok = !c.param("code").isEmpty() && c.param("code").equals(c.state().codes.get(mobile));
        if (ok) {
            c.state().codes.remove(mobile);
        }
        return ok;
    }

    static Object sendMobileCode(Call c) throws ApiError {
        State.User user = c.requireUser();
        String mobile = c.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.FAILED, "请输入正确的手机号");
        }
        State.User owner = c.state().userByMobile(mobile);
        if (owner != null) {
            throw new ApiError(ApiError.FAILED, owner == user ? "已绑定该手机号" : "该手机号已被其他账号绑定");
        }
        sendCode(c, mobile);
        return null;
    }

    /** A user with a bound number must first have proved it (check-bind-mobile-code). */
    static Object bindMobile(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject checked = data(c, "mobileChecked");
        if (!user.mobile.isEmpty() && !checked.has(user.uid)) {
            throw new ApiError(ApiError.FAILED, "请先验证原手机号");
        }
        if (!takeCode(c, c.param("mobile")) || c.state().userByMobile(c.param("mobile")) != null) {
            throw new ApiError(ApiError.FAILED, "验证码错误");
        }
        user.mobile = c.param("mobile");
        checked.remove(user.uid);
        return null;
    }

    static Object sendCheckCode(Call c) throws ApiError {
        State.User user = c.requireUser();
        if (user.mobile.isEmpty()) {
            throw new ApiError(ApiError.FAILED, "尚未绑定手机号");
        }
        sendCode(c, user.mobile);
        return null;
    }

    static Object checkCode(Call c) throws ApiError {
        State.User user = c.requireUser();
        if (user.mobile.isEmpty() || !takeCode(c, user.mobile)) {
            throw new ApiError(ApiError.FAILED, "验证码错误");
        }
        data(c, "mobileChecked").addProperty(user.uid, true);
        return null;
    }

    // ---- fans, guards (follows are HomeApi's) ----

    static JsonObject users(Call c, Iterable<String> uids) {
        JsonArray list = new JsonArray();
        for (String uid : uids) {
            list.add(c.state().userRecord(uid));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** UserFansServerRecord: who follows the user. */
    static Object fansList(Call c) throws ApiError {
        return users(c, c.state().fansOf(c.requireUser().uid));
    }

    /**
     * The seed's guards where the user is the field mine, each as the user of the field other with
     * the guard's kind and dates: guard-list (whom I guard), my-guard-list (who guards me).
     */
    static Object guards(Call c, String mine, String other) throws ApiError {
        State.User user = c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state().seed.getAsJsonArray("guards")) {
            JsonObject guard = e.getAsJsonObject();
            if (user.uid.equals(text(guard, mine))) {
                JsonObject record = c.state().userRecord(text(guard, other));
                for (String key : new String[]{"tagName", "createTime", "expireTime"}) {
                    record.add(key, guard.get(key));
                }
                record.addProperty("tagImg", c.state().file(text(guard, "tagImg")));
                list.add(record);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    // ---- props ----

    /** A copy of the shop's goods with the owner's end time (s, "0" for good) and status. */
    static JsonObject owned(JsonElement goods, Long end, String status) {
        JsonObject o = goods.getAsJsonObject().deepCopy();
        o.addProperty("expireTime", String.valueOf(end == null ? 0 : end));
        o.addProperty("status", status);
        return o;
    }

    /** UserPropServerRecord: the user's nice ids, mounts by group, tools and VIP. */
    static Object props(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject shop = c.state().seed.getAsJsonObject("shop");
        JsonObject reply = new JsonObject();
        JsonArray nice = new JsonArray();
        for (Map.Entry<String, Long> e : user.niceIds.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("niceId", e.getKey());
            o.addProperty("name", "靓号");
            o.addProperty("status", e.getKey().equals(user.niceId) ? "使用中" : "闲置中");
            if (e.getValue() != 0) {
                o.addProperty("expireTime", String.valueOf(e.getValue()));
            }
            nice.add(o);
        }
        reply.add("nice", nice);
        JsonObject mounts = new JsonObject();
        JsonObject groups = shop.getAsJsonObject("mounts");
        for (String group : groups.keySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement m : groups.getAsJsonArray(group)) {
                String tag = text(m.getAsJsonObject(), "tag");
                if (user.mounts.containsKey(tag)) {
                    list.add(owned(m, user.mounts.get(tag), tag.equals(user.mount) ? "使用中" : "闲置中"));
                }
            }
            mounts.add(group, list);
        }
        reply.add("mount", mounts);
        JsonArray tools = new JsonArray();
        for (JsonElement p : shop.getAsJsonArray("props")) {
            Integer count = user.props.get(text(p.getAsJsonObject(), "tag"));
            if (count != null && count > 0) {
                tools.add(owned(p, 0L, "剩余" + count));
            }
        }
        reply.add("prop", tools);
        JsonArray vip = new JsonArray();
        for (JsonElement v : shop.getAsJsonArray("vips")) {
            if (text(v.getAsJsonObject(), "tag").equals(user.vip)) {
                vip.add(owned(v, user.vipExpire, "使用中"));
            }
        }
        reply.add("vip", vip);
        return reply;
    }

    /** Rides the mount tag, or gets off it when it is the one ridden. */
    static Object useMount(Call c) throws ApiError {
        State.User user = c.requireUser();
        String tag = c.param("tag");
        if (!user.mounts.containsKey(tag)) {
            throw new ApiError(ApiError.FAILED, "没有该座驾");
        }
        user.mount = tag.equals(user.mount) ? "" : tag;
        return null;
    }

    /** Shows the nice id, or goes back to the uid when it is the one shown. */
    static Object useNiceId(Call c) throws ApiError {
        State.User user = c.requireUser();
        String id = c.param("id");
        if (!user.niceIds.containsKey(id)) {
            throw new ApiError(ApiError.FAILED, "没有该靓号");
        }
        user.niceId = id.equals(user.niceId) ? user.uid : id;
        return null;
    }

    // ---- new-user tasks ----

    /** The tasks the user has done: some follow from his state, the rest are in the seed. */
    static boolean done(Call c, State.User user, JsonObject task) {
        switch (text(task, "kind")) {
            case "login":
                return true;
            case "bindMobile":
                return !user.mobile.isEmpty();
            case "me":
                return !user.birthday.isEmpty();
            case "follow":
                return !user.follows.isEmpty();
            default:
                return list(data(c, "freshMan").getAsJsonObject("done"), user.uid).contains(task.get("id"));
        }
    }

    static JsonObject progress(Call c, String uid) {
        JsonObject users = data(c, "freshManUsers");
        if (!users.has(uid)) {
            JsonObject p = new JsonObject();
            p.add("awarded", new JsonArray());
            p.addProperty("vip", false);
            users.add(uid, p);
        }
        return users.getAsJsonObject(uid);
    }

    /**
     * GuideTaskListRecord: the tasks not yet rewarded (status 1 once done; a guest has done
     * none), and the VIP reward (taskStatus 1 not yet, 2 to take, 3 taken) once all are rewarded.
     */
    static Object freshMan(Call c) {
        State.User user = c.user();
        JsonObject fresh = data(c, "freshMan");
        JsonObject p = user == null ? null : progress(c, user.uid);
        JsonArray list = new JsonArray();
        for (JsonElement e : fresh.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            if (p == null || !p.getAsJsonArray("awarded").contains(task.get("id"))) {
                task.addProperty("status", p != null && done(c, user, task) ? 1 : 0);
                list.add(task);
            }
        }
        JsonObject info = fresh.getAsJsonObject("vipTask").deepCopy();
        info.addProperty("taskStatus", p != null && p.get("vip").getAsBoolean() ? 3 : list.size() == 0 ? 2 : 1);
        JsonObject reply = new JsonObject();
        reply.add("taskInfo", info);
        reply.add("list", list);
        reply.add("recommendSinger", c.state().userRecord(c.state().roomsByHeat().get(0).uid));
        return reply;
    }

    /**
     * Type 2 pays a done task's coins; type 1, once every task is rewarded, gives days of yellow
     * VIP (to one without a VIP or with the yellow one).
     */
    static Object taskAward(Call c) throws ApiError {
        State.User user = c.requireUser();
        JsonObject fresh = data(c, "freshMan");
        JsonObject p = progress(c, user.uid);
        JsonArray awarded = p.getAsJsonArray("awarded");
        if ("1".equals(c.param("type"))) {
            if (p.get("vip").getAsBoolean() || awarded.size() < fresh.getAsJsonArray("tasks").size()) {
                throw new ApiError(ApiError.FAILED, "暂不能领取该奖励");
            }
            p.addProperty("vip", true);
            if (user.vip.isEmpty() || user.vip.equals(YELLOW_VIP)) {
                user.vip = YELLOW_VIP;
                user.vipExpire = Math.max(user.vipExpire, System.currentTimeMillis() / 1000)
                        + fresh.get("vipDays").getAsLong() * DAY;
            }
            user.freshManTask = 1;
            return null;
        }
        for (JsonElement e : fresh.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (text(task, "id").equals(c.param("id")) && !awarded.contains(task.get("id")) && done(c, user, task)) {
                awarded.add(task.get("id"));
                user.coin += task.getAsJsonObject("award").get("coin").getAsLong();
                return null;
            }
        }
        throw new ApiError(ApiError.FAILED, "任务未完成");
    }
}
