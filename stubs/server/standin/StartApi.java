/*
 * Part of the stand-in app server (see StandInServer): the app's start-up config.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StartApi {

    public static void register(StandInServer s) {
        s.route("system/start", StartApi::start);
    }

    /** AppStartServerRecord: the config (server addresses, gifts, versions, categories, levels) and the ads. */
    static Object start(Call c) {
        State state = c.state();
        Gson gson = new Gson();
        String url = c.server().url();
        JsonObject configUrl = new JsonObject();
        configUrl.addProperty("hostUrl", url);
        configUrl.addProperty("fileUrl", url + "/files");
        configUrl.addProperty("staticUrl", url + "/static");
        configUrl.addProperty("pageUrl", url + "/page");
        configUrl.addProperty("chatUrl", "127.0.0.1");
        configUrl.addProperty("swfUrl", "rtmp://127.0.0.1/live");
        for (String key : new String[]{"agreeSongTime", "disallowChatTime", "disallowEnterTime"}) {
            configUrl.add(key, state.config.get(key));
        }
        JsonArray versions = new JsonArray();
        for (JsonElement version : state.versions) {
            if (version.getAsJsonObject().get("channel").getAsString().equals(c.param("channel"))) {
                versions.add(version);
            }
        }
        JsonObject config = new JsonObject();
        config.add("configUrl", configUrl);
        config.add("gift", gson.toJsonTree(state.gifts));
        config.add("appGift", state.giftAnims);
        config.add("version", versions);
        config.add("tag", gson.toJsonTree(state.categories));
        config.add("roomNumLimit", state.config.get("roomNumLimit"));
        config.add("userLevel", gson.toJsonTree(state.userLevels));
        config.add("starLevel", gson.toJsonTree(state.starLevels));
        JsonObject reply = new JsonObject();
        reply.add("config", config);
        JsonObject ads = new JsonObject();
        for (String place : state.ads.keySet()) {
            JsonArray list = new JsonArray();
            for (State.Ad ad : state.ads.get(place)) {
                JsonObject o = gson.toJsonTree(ad).getAsJsonObject();
                o.addProperty("img", state.file(ad.img));
                o.addProperty("url", ad.url.startsWith("http") ? ad.url : url + "/page/" + ad.url);
                list.add(o);
            }
            ads.add(place, list);
        }
        reply.add("adNew", ads);
        return reply;
    }
}
