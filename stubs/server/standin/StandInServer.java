/*
 * Stand-in for the app's HTTP server (default host http://app-server.example/app), which can't be
 * had. A small program on the JDK's HTTP server, bound to 127.0.0.1, that keeps its state in memory,
 * seeded from stubs/server/seed.json. Run it alone with: mvn -q test-compile exec:exec@servers
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every app call is a POST (form fields) or GET (query) to url() + "/" + path. The reply is
 * {"code":0,"msg":"","data":{...}}, or {"code":code,"msg":text,"data":null} on an error.
 */
public class StandInServer {
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final State state;
    private final Map<String, Api> routes = new ConcurrentHashMap<>();
    /** Paths whose reply is the endpoint's object alone, as an outside service answers. */
    private final Set<String> rawRoutes = ConcurrentHashMap.newKeySet();
    private ChatServer chat;

    private StandInServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts a server with fresh state on 127.0.0.1:port, and its chat server, on free ports for 0. */
    public static StandInServer start(int port) throws IOException {
        return start(port, 0);
    }

    public static StandInServer start(int port, int chatPort) throws IOException {
        State state = State.load(Paths.get("stubs/server/seed.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, state);
        state.setFileUrl(server.url() + "/files");
        StartApi.register(server);
        AccountApi.register(server);
        HomeApi.register(server);
        ChatApi.register(server);
        FamilyApi.register(server);
        MoneyApi.register(server);
        ShopApi.register(server);
        RoomApi.register(server);
        RoomActionApi.register(server);
        GiftApi.register(server);
        LiveApi.register(server);
        ProfileApi.register(server);
        http.createContext("/app/", server::handle);
        for (String dir : new String[]{"/app/files/", "/app/static/", "/app/page/"}) {
            http.createContext(dir, server::serveFile);
        }
        http.setExecutor(server.executor);
        http.start();
        server.chat = new ChatServer(chatPort, server::chatUser);
        server.chat.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // The chat server takes the port that the app dials (AppPaths.CHAT_PATH).
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, 3014);
        System.out.println("stand-in app server: " + server.url());
        System.out.println("stand-in chat server: ws://127.0.0.1:" + server.chat().getPort());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app";
    }

    public State state() {
        return state;
    }

    public ChatServer chat() {
        return chat;
    }

    /** The chat server's view of a logged-in user: the user info, with the singer level under its chat name. */
    private JsonObject chatUser(String cid) {
        synchronized (state) {
            String uid = state.uidForCid(cid);
            if (uid == null) {
                return null;
            }
            JsonObject user = state.userInfo(uid, cid);
            user.add("singerLevel", user.get("starLevel"));
            return user;
        }
    }

    public void stop() {
        chat.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Answers url() + "/" + path with api. */
    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /**
     * Answers url() + "/" + path with what api returns, without the envelope; an ApiError gives
     * the HTTP status of its code and {"error":msg}.
     */
    public void rawRoute(String path, Api api) {
        rawRoutes.add(path);
        routes.put(path, api);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/app/".length());
            Api api = routes.get(path);
            if (api == null) {
                System.err.println("stand-in app server: no route " + path);
                send(exchange, 404, "no route " + path);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type == null || type.contains("urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            boolean raw = rawRoutes.contains(path);
            String reply;
            int status = 200;
            synchronized (state) {
                try {
                    Object data = api.call(new Call(this, exchange, params, body));
                    reply = raw ? GSON.toJson(data) : envelope(0, "", data == null ? new HashMap<>() : data);
                } catch (ApiError e) {
                    status = raw ? e.code : 200;
                    reply = raw ? "{\"error\":" + GSON.toJson(e.getMessage()) + "}" : envelope(e.code, e.getMessage(), null);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, status, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    /**
     * Files under url()/files, /static and /page come from stubs/server/www/<that folder>; under
     * url()/files, the files stored while running (State.uploads) too.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        java.nio.file.Path root = Paths.get("stubs/server/www").toAbsolutePath().normalize();
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        java.nio.file.Path file = root.resolve(path).normalize();
        byte[] bytes = path.startsWith("files/") ? state.upload(path.substring("files/".length())) : null;
        if (bytes == null && (!file.startsWith(root) || !java.nio.file.Files.isRegularFile(file))) {
            send(exchange, 404, "no file");
            return;
        }
        bytes = bytes != null ? bytes : java.nio.file.Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The one place that writes the reply envelope. */
    private static String envelope(int code, String msg, Object data) {
        return "{\"code\":" + code + ",\"msg\":" + GSON.toJson(msg)
                + ",\"data\":" + (data == null ? "null" : GSON.toJson(data)) + "}";
    }

    /** Adds the fields of a query string or form body (application/x-www-form-urlencoded). */
    private static void parse(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String field : text.split("&")) {
            String[] pair = field.split("=", 2);
            if (!pair[0].isEmpty()) {
                params.put(URLDecoder.decode(pair[0], "UTF-8"),
                        pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
