/*
 * Part of the stand-in app server (see StandInServer): the home page's rooms.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HomeApi {

    public static void register(StandInServer s) {
        s.route("home/index", HomeApi::index);
    }

    /** HomeIndexServerRecord: every anchor with his room's category (tag) and live state, live ones first. */
    static Object index(Call c) {
        JsonArray list = new JsonArray();
        for (State.Room room : c.state().roomsByHeat()) {
            list.add(c.state().userRecord(room.uid));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }
}
