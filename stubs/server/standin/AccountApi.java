/*
 * Part of the stand-in app server (see StandInServer): log-in and the logged-in user's info.
 */
package standin;

import com.google.gson.JsonObject;

public class AccountApi {

    public static void register(StandInServer s) {
        s.route("passport/login", AccountApi::login);
        s.route("passport/cron-info", AccountApi::cronInfo);
    }

    /** Checks the password of the user named by username (type "username") or by mobile (type "mobile"). */
    static Object login(Call c) throws ApiError {
        State.User user = "mobile".equals(c.param("type"))
                ? c.state().userByMobile(c.param("username"))
                : c.state().userByName(c.param("username"));
        if (user == null || !user.password.equals(c.param("password"))) {
            throw new ApiError(ApiError.FAILED, "用户名或密码错误");
        }
        user.deviceToken = c.param("deviceToken");
        c.login(user.uid);
        return loginRecord(c);
    }

    static Object cronInfo(Call c) throws ApiError {
        c.requireUser();
        return loginRecord(c);
    }

    /** LoginServerRecord: the logged-in user's own info. */
    static JsonObject loginRecord(Call c) {
        JsonObject reply = new JsonObject();
        reply.add("user", c.state().userInfo(c.uid(), c.cid()));
        return reply;
    }
}
