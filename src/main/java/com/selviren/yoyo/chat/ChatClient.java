package com.selviren.yoyo.chat;

import com.selviren.baselib.utils.LogUtil;
import com.melderex.pomelo.exception.PomeloException;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import ds.b_2;
import ds.d_2;
import ds.e_2;
import ds.f_2;
import ds.g_2;

public class ChatClient implements b_2,d_2, e_2,f_2 {
    private static String TAG = "ChatClient";
    private String host;
    private String port;
    private g_2 pomeloClient = null;
    private ChatListener listener;
    public static String ACTION_CONNECTED = "CHAT_SERVER_CONNECTED";
    public static String ACTION_KICKED = "CHAT_SERVER_KICKED";
    public static String ACTION_CLOSED = "CHAT_SERVER_CLOSED";
    public static String ACTION_FAILED = "CHAT_SERVER_FAILED";
    /**
     * Set true only by the handshake callback; request() sends nothing while it is false.
     */
    private Boolean connected = false;
    /**
     * Attempts since the last successful handshake, e.g. after 20 failed retries the next call to
     * reconnect() finds 20 and stops instead of trying again.
     */
    private int reconnectCount = 0;
    public static int MAX_RECONNECT_TIMES = 20;
    /**
     * Set only by disconnect() and cleared after the next close callback, so only that one close
     * skips reconnecting.
     */
    private boolean disconnectRequested = false;

    ChatClient(String host, String port,ChatListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
        connect();
    }

    /**
     * When already connected this only resets the retry count; otherwise a new g_2 replaces any
     * previous one, so each attempt starts from a fresh object.
     */
    private void connect() {
        if (connected) {
            reconnectCount = 0;
            LogUtil.info(TAG, "client is connected,Do not call doConnect again");
        } else {
            connected = false;
            try {
                pomeloClient = new g_2(new URI("ws://" + host + ":" + port));
                // The casts select which overload of a() registers this object for each callback
                // type.
                pomeloClient.a((b_2) this);
                pomeloClient.a((d_2) this);
                pomeloClient.a((e_2) this);
                pomeloClient.a((f_2) this);
                pomeloClient.a();
            } catch (URISyntaxException e) {
                LogUtil.error(TAG, e.toString());

            }
        }
    }

    private void reconnect() {
        // Once the limit is reached the count stays there, so later calls stop at once until a
        // handshake resets it.
        if (reconnectCount >= MAX_RECONNECT_TIMES) {
            LogUtil.info(TAG, "reConnect reached max times = " + reconnectCount);
            pomeloClient.b();
            return;
        }
        reconnectCount++;
        LogUtil.info(TAG, "reConnect() called and reconnect count = " + reconnectCount
                + ", isConnected = " + connected + ", doConnect after 3 secs");
        try {
            // Blocks the thread that delivered the close or error callback for the whole delay.
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
            LogUtil.info(TAG, "reConnect() error when Thread.sleep");
        }
        // A null listener means disconnect() ran during the wait, so no new connection is opened.
        if (listener == null) {
            return;
        }
        connect();
    }

    @Override
    public void a() {
        LogUtil.info(TAG, "client receive kick message will call mPomeloCleint.close()");
    }

    /**
     * Close callback. The socket is no longer connected; it retries unless disconnect() asked for
     * the close, then clears the flag so later closes retry again.
     */
    @Override
    public void a(int code, String message, boolean remote) {
        LogUtil.info(TAG, "close client by " + (remote ? "remote" : "local") + " code="
                + code + ",msg=" + message);
        connected = false;
        if (!disconnectRequested) {
            reconnect();
        }
        disconnectRequested = false;
    }

    public void request(final ChatParamHandler handler, final ResponseCallback callback) {
        try {
            // If either check fails the request is dropped and callback is not called.
            if (connected && pomeloClient.c()) {
                pomeloClient.a(handler.getMethod(), handler.toString(), new RequestCallback(this, callback));
            }
        } catch (PomeloException e) {
            // Failures reach the same callback as a JSON object with s set to error and the
            // exception text in msg; quote() escapes that text so the string still parses.
            try {
                callback.onResponse(new JSONObject("{\"s\":\"error\", \"msg\":" + JSONObject.quote(e.toString()) + "}"));
            } catch (JSONException e1) {
            }
        } catch (JSONException e) {
            try {
                callback.onResponse(new JSONObject("{\"s\":\"error\", \"msg\":" + JSONObject.quote(e.toString()) + "}"));
            } catch (JSONException e1) {
            }
        }
    }

    @Override
    public void a(g_2 client, JSONObject handshakeMessage) {
        LogUtil.info(TAG, "connect success");
        connected = true;
        // Resets the retry budget so a later drop gets the full MAX_RECONNECT_TIMES attempts.
        reconnectCount = 0;
        listener.onConnected(handshakeMessage);
    }

    @Override
    public void a(Exception e) {
        String fullMsg = e.getMessage();
        // Appends every stack frame to the message; a null getMessage() makes the text start with
        // "null".
        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
            fullMsg += stackTraceElement.toString() + "\n";
        }
        LogUtil.info(TAG, fullMsg);
        // Errors while connected do not retry here; the close callback handles that case.
        if (!connected) {
            reconnect();
        }
    }

    public void notify(final String route, final ResponseCallback callback) {
        // Passes only the route, with no parameters, and wraps callback in a NotifyCallback.
        pomeloClient.b(route, new NotifyCallback(this, callback));
    }

    public void disconnect() {
        // The flag and listener are cleared before b() so a close callback arriving from it skips
        // reconnecting.
        disconnectRequested = true;
        listener = null;
        pomeloClient.b();
        pomeloClient = null;
    }

    public boolean isConnected(){
        return connected;
    }
}
