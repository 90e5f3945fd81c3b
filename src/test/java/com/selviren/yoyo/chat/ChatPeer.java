package com.selviren.yoyo.chat;

import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ds.g_2;
import standin.StandInServer;

/**
 * The other end of a room: a second Pomelo client (the stand-in SDK client) logged in as another
 * user, that enters a room, talks in it and keeps what the chat server pushes to it.
 */
public class ChatPeer {
    public final List<JSONObject> pushes = new CopyOnWriteArrayList<>();
    private final g_2 client;

    /** Logs uid in on the stand-in server and enters roomId's chat. */
    public ChatPeer(StandInServer server, String uid, String roomId) throws Exception {
        client = new g_2(new URI("ws://127.0.0.1:" + server.chat().getPort()));
        CountDownLatch ready = new CountDownLatch(1);
        client.a((g_2 c, JSONObject handshake) -> ready.countDown());
        client.b("onServer", message -> pushes.add(message.f()));
        client.a();
        if (!ready.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("no handshake from the chat server");
        }
        request("connector.roomHandler.enter", new JSONObject().put("cid", server.state().newSession(uid)).put("roomId", roomId));
    }

    /** Sends a request and waits for its reply. */
    public JSONObject request(String route, JSONObject body) throws Exception {
        JSONObject[] reply = new JSONObject[1];
        CountDownLatch done = new CountDownLatch(1);
        client.a(route, body.toString(), message -> {
            reply[0] = message.f();
            done.countDown();
        });
        done.await(10, TimeUnit.SECONDS);
        return reply[0];
    }

    /** A chat line to the room, or a private one (secret "2") to uid. */
    public JSONObject say(String content, String to, boolean secret) throws Exception {
        JSONObject body = new JSONObject().put("content", content).put("to", to);
        return request("chat.chatHandler.send", secret ? body.put("secret", "2") : body);
    }

    /** The pushes of one type, oldest first. */
    public List<JSONObject> pushed(String type) {
        List<JSONObject> found = new CopyOnWriteArrayList<>();
        for (JSONObject push : pushes) {
            if (type.equals(push.optJSONObject("d").optString("t"))) {
                found.add(push.optJSONObject("d").optJSONObject("d"));
            }
        }
        return found;
    }

    public void close() {
        client.b();
    }
}
