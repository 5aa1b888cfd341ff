package com.lanratix.craftmods;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A community server on 127.0.0.1 for one test: the app reaches it through its craftmods.community.url setting.
 * Each API answers {"code":0,"result":...} as set with answer(); every request is kept for the test to read.
 */
public final class LocalCommunityServer extends ExternalResource {
    public static final class Request {
        public final String api;
        public final Map<String, String> params = new HashMap<>();

        Request(String api) {
            this.api = api;
        }

        public String get(String name) {
            return params.get(name);
        }
    }

    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final List<String> chatEvents = new ArrayList<>();
    private HttpServer http;
    private SocketIOServer chat;
    private ServerSocket plain;

    @Override
    protected void before() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            Request request = new Request(exchange.getRequestURI().getPath().substring(1));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    request.params.put(eq < 0 ? pair : pair.substring(0, eq),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            synchronized (requests) {
                requests.add(request);
            }
            String body = bodies.get(request.api);
            byte[] bytes = (body == null ? "{\"code\":1}" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        for (String name : new String[]{"community", "search", "tag"}) {
            System.setProperty("craftmods." + name + ".url", "http://127.0.0.1:" + http.getAddress().getPort());
        }
        signOut();
    }

    @Override
    protected void after() {
        signOut();
        for (String name : new String[]{"community", "search", "tag"}) {
            System.clearProperty("craftmods." + name + ".url");
        }
        http.stop(0);
        if (plain != null) {
            try {
                plain.close();
            } catch (IOException e) {
                // closed already
            }
        }
        if (chat != null) {
            System.clearProperty("craftmods.chat.url");
            chat.stop();
        }
    }

    /**
     * Starts the chat server too, a Socket.IO server the app reaches through craftmods.chat.url: the events
     * the app emits ("enter", "leave", "send") are kept as "event payload"; the server itself answers nothing.
     */
    public void startChat() throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        chat = new SocketIOServer(configuration);
        for (String event : new String[]{"enter", "leave", "send"}) {
            chat.addEventListener(event, String.class, (client, payload, ack) -> {
                synchronized (chatEvents) {
                    chatEvents.add(event + " " + payload);
                }
            });
        }
        chat.start();
        System.setProperty("craftmods.chat.url", "http://127.0.0.1:" + port);
        app.download.TemplateRegistry.INSTANCE.config.applyLocalSettings();
    }

    /** The chat server sends every connected app a "receive" event: {"code":0,"result":message}. */
    public void pushChatMessage(String messageJson) {
        chat.getBroadcastOperations().sendEvent("receive", "{\"code\":0,\"result\":" + messageJson + "}");
    }

    /** The payloads (JSON) of the events the app emitted under that name so far. */
    public List<org.json.JSONObject> chatEvents(String event) {
        List<org.json.JSONObject> found = new ArrayList<>();
        synchronized (chatEvents) {
            for (String sent : chatEvents) {
                if (sent.startsWith(event + " ")) {
                    try {
                        found.add(new org.json.JSONObject(sent.substring(event.length() + 1)));
                    } catch (org.json.JSONException e) {
                        throw new AssertionError(sent, e);
                    }
                }
            }
        }
        return found;
    }

    /**
     * Serves the app from here on through a plain socket that also takes what the HTTP server above refuses with 400:
     * queries holding "|" as the app joins user ids (ca_create_chat...). Each connection is one request, answered as above.
     */
    public void acceptBarsInQueries() throws IOException {
        plain = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!plain.isClosed()) {
                try (java.net.Socket client = plain.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    String target = in.readLine().split(" ")[1];
                    for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                        // the headers are not read
                    }
                    int mark = target.indexOf('?');
                    Request request = new Request(target.substring(1, mark < 0 ? target.length() : mark));
                    if (mark >= 0) {
                        for (String pair : target.substring(mark + 1).split("&")) {
                            int eq = pair.indexOf('=');
                            request.params.put(eq < 0 ? pair : pair.substring(0, eq),
                                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                        }
                    }
                    synchronized (requests) {
                        requests.add(request);
                    }
                    String body = bodies.get(request.api);
                    byte[] bytes = (body == null ? "{\"code\":1}" : body).getBytes(StandardCharsets.UTF_8);
                    OutputStream out = client.getOutputStream();
                    out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: " + bytes.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    // closed at the test's end
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("craftmods.community.url", "http://127.0.0.1:" + plain.getLocalPort());
        app.download.TemplateRegistry.INSTANCE.config.applyLocalSettings();
    }

    /** The api answers code 0 with this result (JSON text of an object or an array). */
    public void answer(String api, String resultJson) {
        bodies.put(api, "{\"code\":0,\"result\":" + resultJson + "}");
    }

    /** The api answers this body as it is. */
    public void answerBody(String api, String body) {
        bodies.put(api, body);
    }

    /** The user a previous sign-in left in the app's saved user info. */
    public void signIn(String userID, String nickname) {
        CAUserWorksHolder.getInstance().userID = userID;
        CAUserWorksHolder.getInstance().nickname = nickname;
        CACommunityServer.INSTANCE.invalidate();
    }

    public static void signOut() {
        CAUserWorksHolder.getInstance().userID = null;
        CAUserWorksHolder.getInstance().nickname = null;
        CACommunityServer.INSTANCE.invalidate();
        CACommunityServer.INSTANCE.followInfoCache.clear();
    }

    public List<Request> requests(String api) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.api.equals(api)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The first request to api, once it has come (the main thread's posted work runs meanwhile). */
    public Request take(String api) {
        await(() -> !requests(api).isEmpty());
        return requests(api).get(0);
    }

    /**
     * Runs the main thread's posted work, its clock going on 10 ms a round (work the app posts with a delay runs too),
     * until the condition holds (answers come back on the main thread).
     */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
