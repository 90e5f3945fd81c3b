/*
 * Drives real server calls against a local HTTP server that echoes each request back inside its
 * reply, recording every bus event the test listens for; each test unregisters its listeners and
 * stops the server afterwards.
 */
package com.selviren.baselib.server;

import android.os.Looper;

import com.selviren.baselib.server.paramhandler.GetParamHandler;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.record.QLToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.server.ServerApiConfig;
import event.EventBus;
import event.EventListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules every server call rests on, against a small echo server: the reply envelope, form
 * fields versus query, and the event bus that carries the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLayerTest {
    private HttpServer http;
    /**
     * Each entry is {event name, data} as the recorder listener received it.
     */
    private final List<Object[]> events = new ArrayList<>();
    private final EventListener recorder = new EventListener() {
        @Override
        public boolean onEvent(String event, Object data) {
            events.add(new Object[]{event, data});
            return true;
        }
    };

    @Before
    public void startEchoServer() throws Exception {
        // Port 0 lets the system choose a free port; the host URL below reads it back.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getRawQuery is null without a query string, so a form POST echoes as "POST null
            // body".
            String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body;
            // Only a path ending in passport/login fails with a non-zero code; the login test
            // depends on its command reaching that path.
            String reply = exchange.getRequestURI().getPath().endsWith("passport/login")
                    ? "{\"code\":10002,\"msg\":\"用户名或密码错误\",\"data\":null}"
                    : "{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"" + echo + "\"}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        ServerApiConfig.setHostUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/app", true);
    }

    @After
    public void stop() {
        // The bus is a singleton, so listeners left under this test would still receive events in
        // later tests.
        EventBus.getInstance().unregister(this);
        http.stop(0);
    }

    private void call(String cmd, com.selviren.baselib.server.paramhandler.BaseServerParamHandler handler) throws Exception {
        events.clear();
        ServerManager.getInstance().callServer(cmd, handler);
        // Replies are handed to the main thread, which Robolectric only runs on idle(): polls up
        // to 200 times 25 ms, about 5 s, stopping at the first event.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postSendsFormFieldsAndGetSendsAQuery() throws Exception {
        EventBus.getInstance().register("call_server_method_post_get-token", this, recorder);
        EventBus.getInstance().register("call_server_method_get_binding_vercode", this, recorder);

        call("call_server_method_post_get-token", new PostParamHandler("type", "1", "name", "名字"));
        ServerBinderData data = (ServerBinderData) events.get(0)[1];
        // The echo lands in the token field, so the record shows the form body, with the UTF-8
        // name value percent-encoded.
        assertEquals("POST null type=1&name=%E5%90%8D%E5%AD%97", ((QLToken) data.record).getToken());

        call("call_server_method_get_binding_vercode", new GetParamHandler("type", "mobile"));
        data = (ServerBinderData) events.get(0)[1];
        assertEquals(0, data.errorCode);
        // A GET has an empty body, so the echo ends with the query and a trailing space.
        assertTrue(data.responseData, data.responseData.contains("GET type=mobile "));
    }

    @Test
    public void aNonZeroCodeIsAnErrorEventWithTheServersMessage() throws Exception {
        EventBus.getInstance().register("call_server_method_user_login", this, recorder);
        EventBus.getInstance().register("call_server_method_error", this, recorder);

        call("call_server_method_user_login", new PostParamHandler("username", "a", "password", "b"));
        // Exactly one event: a failure arrives only as the error event, not under the command's
        // own name.
        assertEquals(1, events.size());
        assertEquals("call_server_method_error", events.get(0)[0]);
        ServerBinderData data = (ServerBinderData) events.get(0)[1];
        // data.event names the command that failed, and data.params is the handler the call was
        // made with.
        assertEquals("call_server_method_user_login", data.event);
        assertEquals(10002, data.errorCode);
        assertEquals("用户名或密码错误", data.msg);
        assertEquals("b", data.params.getValue("password"));
    }

    @Test
    public void theBusDeliversToEachListenerUntilItsOwnerLeaves() {
        Object owner = new Object();
        EventBus.getInstance().register("update_gift", this, recorder);
        EventBus.getInstance().register("update_gift", owner, recorder);
        EventBus.getInstance().post("update_gift", "g");
        // The same listener under two owners is two entries, so two calls; posting on the main
        // thread delivers at once.
        assertEquals(2, events.size());

        events.clear();
        EventBus.getInstance().unregister(owner);
        EventBus.getInstance().post("update_gift", "g");
        // Of the two posts after clearing only the first reaches anyone: owner is gone by then,
        // and this goes before the second.
        EventBus.getInstance().unregister("update_gift", this);
        EventBus.getInstance().post("update_gift", "g");
        assertEquals(1, events.size());
        assertEquals("g", events.get(0)[1]);
    }
}
