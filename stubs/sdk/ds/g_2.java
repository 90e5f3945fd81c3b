// Stands in for the Pomelo client SDK: the client, speaking Pomelo's package and message framing
// over a WebSocket (Java-WebSocket). Routes go uncompressed and bodies as JSON text; a server that
// asks for a route dictionary or protobuf is not served.
package ds;

import com.melderex.pomelo.exception.PomeloException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pomelo client over one WebSocket: a() connects, and on open the client sends a handshake
 * package. A reply with code 200 is acknowledged, starts a daemon heartbeat timer at the server's
 * interval in seconds, sets handshaken and calls the handshake listener; any other code closes the
 * socket and reports an error. a(route, body, callback) fails until c() is true, then sends a
 * request whose id is counted up under a lock and keeps the route and callback under that id until
 * the matching response removes them. Other incoming messages go to every callback that b(route,
 * callback) registered for their route. Closing clears handshaken and cancels the heartbeat, and
 * JSON or protocol failures go to the error listener.
 */
public class g_2 {
    /** Package types. */
    private static final int HANDSHAKE = 1, HANDSHAKE_ACK = 2, HEARTBEAT = 3, DATA = 4, KICK = 5;
    /** Message types. */
    private static final int REQUEST = 0, RESPONSE = 2;

    private final Connection socket;
    private b_2 kickListener;
    private d_2 closeListener;
    private e_2 handshakeListener;
    private f_2 errorListener;
    private final Map<Integer, String> routes = new ConcurrentHashMap<>();
    private final Map<Integer, c_2> callbacks = new ConcurrentHashMap<>();
    private final Map<String, List<c_2>> pushListeners = new ConcurrentHashMap<>();
    private int lastId;
    private volatile boolean handshaken;
    private Timer heartbeat;

    public g_2(URI uri) {
        socket = new Connection(uri);
    }

    public void a(b_2 listener) {
        kickListener = listener;
    }

    public void a(d_2 listener) {
        closeListener = listener;
    }

    public void a(e_2 listener) {
        handshakeListener = listener;
    }

    public void a(f_2 listener) {
        errorListener = listener;
    }

    /** Opens the socket; the handshake follows on its own thread. */
    public void a() {
        socket.connect();
    }

    /** Sends a request; callback gets the response. */
    public void a(String route, String body, c_2 callback) throws PomeloException, JSONException {
        if (!c()) {
            throw new PomeloException("not connected");
        }
        byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
        if (routeBytes.length > 255) {
            throw new PomeloException("route too long: " + route);
        }
        byte[] bodyBytes = new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8);
        int id;
        synchronized (this) {
            id = ++lastId;
        }
        routes.put(id, route);
        callbacks.put(id, callback);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(REQUEST << 1);
        for (int n = id; ; ) {
            int low = n & 0x7f;
            n >>>= 7;
            out.write(n == 0 ? low : low | 0x80);
            if (n == 0) {
                break;
            }
        }
        out.write(routeBytes.length);
        out.write(routeBytes, 0, routeBytes.length);
        out.write(bodyBytes, 0, bodyBytes.length);
        sendPackage(DATA, out.toByteArray());
    }

    /** Listens to the pushes of a route. */
    public void b(String route, c_2 callback) {
        pushListeners.computeIfAbsent(route, r -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public void b() {
        socket.close();
    }

    /** True once the handshake is done and while the socket is open. */
    public boolean c() {
        return handshaken && socket.isOpen();
    }

    private void sendPackage(int type, byte[] body) {
        byte[] p = new byte[4 + body.length];
        p[0] = (byte) type;
        p[1] = (byte) (body.length >> 16);
        p[2] = (byte) (body.length >> 8);
        p[3] = (byte) body.length;
        System.arraycopy(body, 0, p, 4, body.length);
        socket.send(p);
    }

    private void received(ByteBuffer in) throws JSONException, PomeloException {
        while (in.remaining() >= 4) {
            int type = in.get();
            byte[] body = new byte[(in.get() & 0xff) << 16 | (in.get() & 0xff) << 8 | in.get() & 0xff];
            in.get(body);
            if (type == HANDSHAKE) {
                handshake(new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (type == DATA) {
                message(body);
            } else if (type == KICK && kickListener != null) {
                kickListener.a();
            }
        }
    }

    private void handshake(JSONObject reply) throws PomeloException {
        if (reply.optInt("code") != 200) {
            socket.close();
            throw new PomeloException("handshake refused: " + reply);
        }
        sendPackage(HANDSHAKE_ACK, new byte[0]);
        JSONObject sys = reply.optJSONObject("sys");
        long interval = sys == null ? 0 : sys.optInt("heartbeat") * 1000L;
        if (interval > 0) {
            heartbeat = new Timer(true);
            heartbeat.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (socket.isOpen()) {
                        sendPackage(HEARTBEAT, new byte[0]);
                    }
                }
            }, interval, interval);
        }
        handshaken = true;
        if (handshakeListener != null) {
            handshakeListener.a(this, reply);
        }
    }

    /** flag (type << 1 | route compressed), varint id (request/response), route (others), JSON body. */
    private void message(byte[] m) throws JSONException, PomeloException {
        if ((m[0] & 1) != 0) {
            throw new PomeloException("compressed routes are not served");
        }
        int type = m[0] >> 1 & 7;
        int i = 1;
        int id = 0;
        if (type == REQUEST || type == RESPONSE) {
            for (int shift = 0; ; shift += 7) {
                int v = m[i++] & 0xff;
                id |= (v & 0x7f) << shift;
                if (v < 0x80) {
                    break;
                }
            }
        }
        String route = null;
        if (type != RESPONSE) {
            int n = m[i++] & 0xff;
            route = new String(m, i, n, StandardCharsets.UTF_8);
            i += n;
        }
        JSONObject body = new JSONObject(new String(m, i, m.length - i, StandardCharsets.UTF_8));
        if (type == RESPONSE) {
            route = routes.remove(id);
            c_2 callback = callbacks.remove(id);
            if (callback != null) {
                callback.a(new dq.b_2(route, body));
            }
        } else if (pushListeners.containsKey(route)) {
            for (c_2 callback : pushListeners.get(route)) {
                callback.a(new dq.b_2(route, body));
            }
        }
    }

    private class Connection extends WebSocketClient {
        Connection(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            sendPackage(HANDSHAKE, "{\"sys\":{\"type\":\"java-websocket\",\"version\":\"0.1\"},\"user\":{}}"
                    .getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void onMessage(String text) {
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            try {
                received(bytes);
            } catch (JSONException | PomeloException e) {
                onError(e);
            }
        }

        /** A socket that never opened reports its error only, not a close. */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            handshaken = false;
            if (heartbeat != null) {
                heartbeat.cancel();
            }
            if (code != CloseFrame.NEVER_CONNECTED && closeListener != null) {
                closeListener.a(code, reason, remote);
            }
        }

        @Override
        public void onError(Exception e) {
            if (errorListener != null) {
                errorListener.a(e);
            }
        }
    }
}
