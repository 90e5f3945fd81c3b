/*
 * Part of the stand-in app server (see StandInServer): one request as the endpoints see it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.Map;

/**
 * The merged query and form fields of one request, and the user that its "cid" cookie names.
 */
public class Call {
    public final Map<String, String> params;
    /** The request body as sent (a multipart upload is read from here). */
    public final byte[] body;
    private final StandInServer server;
    private final HttpExchange exchange;
    private String cid;
    private String uid;

    Call(StandInServer server, HttpExchange exchange, Map<String, String> params, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        this.params = params;
        this.body = body;
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("cid")) {
                        cid = pair[1];
                    }
                }
            }
        }
        uid = server.state().uidForCid(cid);
    }

    /** The field's value, "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The field as a number; one that is missing or not a number fails the call. */
    public int intParam(String name) throws ApiError {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.FAILED, "参数错误: " + name);
        }
    }

    /** A request header, or null. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public StandInServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }

    /** The session token that the request's "cid" cookie holds, or null. */
    public String cid() {
        return cid;
    }

    /** The logged-in user's uid, or null. */
    public String uid() {
        return uid;
    }

    /** The logged-in user, or null. */
    public State.User user() {
        return state().user(uid);
    }

    /** The logged-in user; without one the call fails with ApiError.NEED_LOGIN. */
    public State.User requireUser() throws ApiError {
        State.User user = user();
        if (user == null) {
            throw new ApiError(ApiError.NEED_LOGIN, "请先登录");
        }
        return user;
    }

    /** Starts a session for uid and hands its token to the app in the "cid" cookie. */
    public void login(String uid) {
        cid = state().newSession(uid);
        this.uid = uid;
        exchange.getResponseHeaders().add("Set-Cookie", "cid=" + cid + "; Path=/");
    }
}
