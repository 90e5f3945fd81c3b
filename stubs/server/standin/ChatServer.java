// Stands in for the room chat server: Pomelo's package and message framing over a WebSocket on
// 127.0.0.1 (handshake, heartbeat, requests, pushes on route "onServer"), rooms held in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class ChatServer extends WebSocketServer {
    private static final int HANDSHAKE = 1, HEARTBEAT = 3, DATA = 4;
    private static final int REQUEST = 0, RESPONSE = 2, PUSH = 3;
    private static final int HEARTBEAT_SECONDS = 30;
    private static final String PUSH_ROUTE = "onServer";
    /** Public info field of userByCid -> key of the app's RoomUserRecord. */
    private static final String[][] USER_KEYS = {{"uid", "a"}, {"avatar", "b"}, {"alias", "c"}, {"niceId", "d"},
            {"userLevel", "e"}, {"singerLevel", "g"}, {"vip", "i"}, {"isHide", "p"}, {"isGm", "u"}};

    private final Function<String, JsonObject> userByCid;
    private final Gson gson = new Gson();
    private final CountDownLatch bound = new CountDownLatch(1);
    /** roomId -> the connections that entered it. */
    private final Map<String, Set<WebSocket>> rooms = new HashMap<>();
    /** roomId + " " + uid -> until when (ms) the user may not enter the room. */
    private final Map<String, Long> barred = new HashMap<>();

    /** What a connection entered as; user stays null for an unknown cid, which only hears the room. */
    private static class Session {
        String roomId;
        String uid;
        JsonObject user;
    }

    /** userByCid maps a login cookie to the user's public info, or null when unknown. Port 0 takes a free one. */
    public ChatServer(int port, Function<String, JsonObject> userByCid) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.userByCid = userByCid;
        setReuseAddr(true);
    }

    /** Returns once the port is bound, so getPort() tells the real one. */
    @Override
    public void start() {
        super.start();
        try {
            bound.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void stop() {
        try {
            super.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void pushToRoom(String roomId, String type, Object data) {
        Set<WebSocket> room = rooms.get(roomId);
        if (room != null) {
            JsonObject message = envelope(type, tree(data));
            for (WebSocket conn : room) {
                push(conn, message);
            }
        }
    }

    public synchronized void pushToUser(String roomId, String uid, String type, Object data) {
        WebSocket conn = connectionOf(roomId, uid, null);
        if (conn != null) {
            push(conn, envelope(type, tree(data)));
        }
    }

    /** Drops uid from the room and keeps him out for seconds: his enters are answered disallowEnter. */
    public synchronized void bar(String roomId, String uid, long seconds) {
        barred.put(roomId + " " + uid, System.currentTimeMillis() + seconds * 1000);
        WebSocket conn = connectionOf(roomId, uid, null);
        if (conn != null) {
            leave(conn);
        }
    }

    public synchronized Set<String> usersInRoom(String roomId) {
        Set<String> uids = new LinkedHashSet<>();
        if (rooms.containsKey(roomId)) {
            for (WebSocket conn : rooms.get(roomId)) {
                Session s = conn.getAttachment();
                if (s.uid != null) {
                    uids.add(s.uid);
                }
            }
        }
        return uids;
    }

    @Override
    public void onStart() {
        bound.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        leave(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        if (conn == null) {
            bound.countDown();
        }
        e.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
    }

    /** Packages: type byte, 3-byte length, body. The handshake ack needs no answer. */
    @Override
    public void onMessage(WebSocket conn, ByteBuffer in) {
        while (in.remaining() >= 4) {
            int type = in.get();
            byte[] body = new byte[(in.get() & 0xff) << 16 | (in.get() & 0xff) << 8 | in.get() & 0xff];
            in.get(body);
            if (type == HANDSHAKE) {
                // The handshake body is never read and the reply is always code 200 in this stub,
                // while a Pomelo server checks the client's sys info and can answer with an error
                // code instead.
                send(conn, HANDSHAKE, "{\"code\":200,\"sys\":{\"heartbeat\":" + HEARTBEAT_SECONDS + "}}");
            } else if (type == HEARTBEAT) {
                // Each heartbeat is echoed at once in this stub, and a client whose heartbeats
                // stop is never closed; a Pomelo server sends its heartbeat only after the
                // heartbeat interval and drops a client that misses its timeout.
                send(conn, HEARTBEAT, "");
            } else if (type == DATA) {
                request(conn, body);
            }
        }
    }

    /** Message: flag (type << 1), varint id for a request, route length and route, JSON body. */
    private void request(WebSocket conn, byte[] m) {
        int type = m[0] >> 1 & 7;
        int i = 1;
        int id = 0;
        if (type == REQUEST) {
            for (int shift = 0; ; shift += 7) {
                int v = m[i++] & 0xff;
                id |= (v & 0x7f) << shift;
                if (v < 0x80) {
                    break;
                }
            }
        }
        // The flag's route-compression bit is ignored here, so the route is always read as a
        // length byte and a string; a Pomelo client using a route dictionary sends a two-byte
        // route code instead, which this stub would misread.
        int n = m[i++] & 0xff;
        String route = new String(m, i, n, StandardCharsets.UTF_8);
        i += n;
        JsonObject body = JsonParser.parseString(new String(m, i, m.length - i, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply;
        if ("connector.roomHandler.enter".equals(route)) {
            reply = enter(conn, text(body, "cid"), text(body, "roomId"), body.get("e"));
        } else if ("chat.chatHandler.send".equals(route)) {
            reply = chat(conn, text(body, "content"), text(body, "to"), "2".equals(text(body, "secret")));
        } else if ("chat.roomHandler.leave".equals(route)) {
            leave(conn);
            reply = new JsonObject();
            reply.addProperty("s", "ok");
        } else {
            reply = error("unknown route " + route);
        }
        if (type == REQUEST) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(RESPONSE << 1);
            for (int rest = id; ; ) {
                int low = rest & 0x7f;
                rest >>>= 7;
                out.write(rest == 0 ? low : low | 0x80);
                if (rest == 0) {
                    break;
                }
            }
            write(out, reply.toString());
            send(conn, DATA, out.toByteArray());
        }
    }

    /**
     * Looks the user up before this server's lock is taken: the app server calls in here while it
     * holds its state, which userByCid locks.
     */
    private JsonObject enter(WebSocket conn, String cid, String roomId, JsonElement extra) {
        return enter(conn, cid == null ? null : userByCid.apply(cid), roomId, extra);
    }

    /** Joins the room; an older connection of the same user there is told dupLogin and dropped. */
    private synchronized JsonObject enter(WebSocket conn, JsonObject info, String roomId, JsonElement extra) {
        leave(conn);
        Session s = conn.getAttachment();
        s.roomId = roomId;
        rooms.computeIfAbsent(roomId, r -> new LinkedHashSet<>()).add(conn);
        if (info == null) {
            return error("unknown cid");
        }
        Long until = barred.get(roomId + " " + text(info, "uid"));
        if (until != null && until > System.currentTimeMillis()) {
            leave(conn);
            JsonObject diff = new JsonObject();
            diff.addProperty("diff", (until - System.currentTimeMillis()) / 1000);
            JsonObject reply = new JsonObject();
            reply.addProperty("s", "disallowEnter");
            reply.add("d", diff);
            return reply;
        }
        JsonObject user = new JsonObject();
        user.addProperty("e", "0");
        user.addProperty("g", "0");
        for (String[] key : USER_KEYS) {
            JsonElement v = info.get(key[0]);
            if (v != null && v.isJsonObject()) {
                v = v.getAsJsonObject().get("level");
            }
            if (v != null && !v.isJsonNull()) {
                user.addProperty(key[1], v.getAsString());
            }
        }
        if (extra != null && extra.isJsonObject()) {
            user.add("extra", extra);
        }
        if (text(user, "i") == null || text(user, "i").isEmpty()) {
            user.addProperty("i", "0");
        }
        // The mounts the user rides in, by kind (g, s, p); none here.
        user.add("n", new JsonObject());
        WebSocket older = connectionOf(roomId, text(user, "a"), conn);
        if (older != null) {
            push(older, envelope("dupLogin", new JsonObject()));
            leave(older);
        }
        s.uid = text(user, "a");
        s.user = user;
        JsonObject data = new JsonObject();
        data.add("user", user);
        JsonObject message = envelope("enter", data);
        for (WebSocket other : rooms.get(roomId)) {
            if (other != conn) {
                push(other, message);
            }
        }
        return message;
    }

    /** A public line goes to the whole room, a private one (secret "2") only to its addressee. */
    private synchronized JsonObject chat(WebSocket conn, String content, String to, boolean secret) {
        Session s = conn.getAttachment();
        if (s.user == null) {
            return error("not in a room");
        }
        boolean addressed = to != null && !to.isEmpty() && !"null".equals(to);
        WebSocket target = addressed ? connectionOf(s.roomId, to, null) : null;
        if ((addressed || secret) && target == null) {
            return envelope("nouser", null);
        }
        JsonObject data = new JsonObject();
        data.add("from", s.user);
        if (target != null) {
            data.add("to", ((Session) target.getAttachment()).user);
        }
        data.addProperty("content", content);
        data.addProperty("secret", secret ? 2 : 1);
        data.addProperty("time", System.currentTimeMillis());
        JsonObject message = envelope("chat", data);
        for (WebSocket other : secret ? Collections.singleton(target) : rooms.get(s.roomId)) {
            if (other != conn) {
                push(other, message);
            }
        }
        return message;
    }

    private synchronized void leave(WebSocket conn) {
        Session s = conn.getAttachment();
        if (s != null && s.roomId != null) {
            Set<WebSocket> room = rooms.get(s.roomId);
            room.remove(conn);
            if (room.isEmpty()) {
                rooms.remove(s.roomId);
            }
            s.roomId = null;
            s.uid = null;
            s.user = null;
        }
    }

    private WebSocket connectionOf(String roomId, String uid, WebSocket except) {
        if (uid != null && rooms.containsKey(roomId)) {
            for (WebSocket conn : rooms.get(roomId)) {
                if (conn != except && uid.equals(((Session) conn.getAttachment()).uid)) {
                    return conn;
                }
            }
        }
        return null;
    }

    /** {"s":"ok","d":{"t":type,"d":data}}, the envelope ChatMessageParseHandler reads. */
    private static JsonObject envelope(String type, JsonElement data) {
        JsonObject d = new JsonObject();
        d.addProperty("t", type);
        if (data != null) {
            d.add("d", data);
        }
        JsonObject message = new JsonObject();
        message.addProperty("s", "ok");
        message.add("d", d);
        return message;
    }

    private static JsonObject error(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("s", "error");
        reply.addProperty("msg", msg);
        return reply;
    }

    private JsonElement tree(Object data) {
        return data == null ? new JsonObject() : gson.toJsonTree(data);
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private void push(WebSocket conn, JsonObject message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(PUSH << 1);
        out.write(PUSH_ROUTE.length());
        write(out, PUSH_ROUTE);
        write(out, message.toString());
        send(conn, DATA, out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static void send(WebSocket conn, int type, String body) {
        send(conn, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(WebSocket conn, int type, byte[] body) {
        if (conn.isOpen()) {
            byte[] p = new byte[4 + body.length];
            p[0] = (byte) type;
            p[1] = (byte) (body.length >> 16);
            p[2] = (byte) (body.length >> 8);
            p[3] = (byte) body.length;
            System.arraycopy(body, 0, p, 4, body.length);
            conn.send(p);
        }
    }
}
