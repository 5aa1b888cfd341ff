package com.lanratix.craftmods;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import localserver.ChatServer;
import localserver.CommunityState;
import localserver.HttpApi;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import app.download.TemplateRegistry;

/**
 * The app's servers for one test: the stand-in of stubs/server (localserver: the community, search and tag servers'
 * HTTP API and, once startChat() is called, the chat server) on 127.0.0.1, in this process, with an empty state; the
 * app reaches them through its server settings. Every request (the test's own call()s too) is kept for the test to
 * read; answer() sets a fixed answer for an API instead of the state's.
 */
public final class LocalCommunityServer extends ExternalResource {
    /**
     * One HTTP API call as the server received it: its name and its query parameters, filled
     * before it is added to the list.
     */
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

    // the server addresses' settings, as TemplateRegistry.Config.applyLocalSettings reads them
    private static final String[] COMMUNITY = {"craftmods.community.url", "craftmods.search.url", "craftmods.tag.url"};
    private static final String CHAT = "craftmods.chat.url";

    /**
     * The server's threads read the fixed answers while the test thread writes them.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final List<String> chatEvents = new ArrayList<>();
    private CommunityState state;
    private HttpApi http;
    private ChatServer chat;

    @Override
    protected void before() throws IOException {
        state = CommunityState.open(null);
        // Every request is recorded before it is answered, so take() can find it even when a fixed
        // answer is set.
        http = new HttpApi(state, 0, (api, params) -> {
            Request request = new Request(api);
            request.params.putAll(params);
            // The handler runs on the server's threads while the test reads the list, and
            // ArrayList is not thread-safe.
            synchronized (requests) {
                requests.add(request);
            }
            // the app reads a signed-in user's missions against its mission data (CAMissionManager.checkFinishAllDaily);
            // on a device that data has loaded long before, in a test it may still be loading from this test's folder
            for (long end = System.currentTimeMillis() + 5000; api.equals("ca_missions")
                    && TemplateRegistry.INSTANCE.missionsById.isEmpty() && System.currentTimeMillis() < end; ) {
                // Polls every 20 ms for up to 5000 ms. An interrupt ends the wait, and the answer
                // is still given.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // A null body leaves the answer to the state.
            return bodies.get(api);
        });
        // The community, search and tag servers share one address.
        for (String name : COMMUNITY) {
            System.setProperty(name, http.url());
        }
        // The app's user info and server singletons outlive a test, so every test starts signed
        // out.
        signOut();
    }

    @Override
    protected void after() {
        // Signed out again, so the next test class does not inherit this test's user or follow
        // cache.
        signOut();
        for (String name : COMMUNITY) {
            System.clearProperty(name);
        }
        try {
            http.close();
        } catch (IOException e) {
            // closed already
        }
        // Only startChat sets the chat address and server, so both are undone only when it ran.
        if (chat != null) {
            System.clearProperty(CHAT);
            chat.stop();
        }
    }

    /** Starts the chat server too; the events the app emits ("enter", "leave", "send") are also kept as "event payload". */
    public void startChat() throws IOException {
        // Chat shares the HTTP API's state, so its users and rooms match the HTTP answers.
        chat = new ChatServer(state, 0, (event, payload) -> {
            synchronized (chatEvents) {
                chatEvents.add(event + " " + payload);
            }
        });
        System.setProperty(CHAT, chat.url());
        // The app re-reads its server settings, since the chat address is set after it started.
        TemplateRegistry.INSTANCE.config.applyLocalSettings();
    }

    /** The servers' state: what the community's staff make (challenges, polls) is given to it. */
    public CommunityState state() {
        return state;
    }

    /** The chat server's address. */
    public String chatUrl() {
        // Only valid after startChat. Before it, chat is null.
        return chat.url();
    }

    /** The payloads (JSON) of the events the app emitted under that name so far. */
    public List<org.json.JSONObject> chatEvents(String event) {
        List<org.json.JSONObject> found = new ArrayList<>();
        synchronized (chatEvents) {
            for (String sent : chatEvents) {
                // Matching the name plus a space keeps "send" from matching a longer event name.
                // For "send {}", the payload starts at index 5.
                if (sent.startsWith(event + " ")) {
                    try {
                        found.add(new org.json.JSONObject(sent.substring(event.length() + 1)));
                    } catch (org.json.JSONException e) {
                        // A payload that is not a JSON object fails the test, naming the whole
                        // event.
                        throw new AssertionError(sent, e);
                    }
                }
            }
        }
        return found;
    }

    /** Another app's call of the HTTP API ("ca_follow?user_id=..."): the body it answers. */
    public org.json.JSONObject call(String apiAndQuery) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(http.url() + "/" + apiAndQuery).openConnection();
        int status = connection.getResponseCode();
        // From status 400 up, HttpURLConnection only gives the body through the error stream.
        try (java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The api answers code 0 with this result (JSON text of an object or an array). */
    public void answer(String api, String resultJson) {
        // answer("x", "[]") makes x answer {"code":0,"result":[]}.
        bodies.put(api, "{\"code\":0,\"result\":" + resultJson + "}");
    }

    /** The api answers this body as it is. */
    public void answerBody(String api, String body) {
        bodies.put(api, body);
    }

    /** The api answers from the state again. */
    public void answerFromState(String api) {
        bodies.remove(api);
    }

    /** The user a previous sign-in left in the app's saved user info (and on the server). */
    public void signIn(String userID, String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userID);
        params.put("nickname", nickname);
        // Goes straight to the state, so no request is recorded and no HTTP round trip is needed.
        state.handle("ca_user_signin", params);
        CAUserWorksHolder.getInstance().userID = userID;
        CAUserWorksHolder.getInstance().nickname = nickname;
        // Drops any user the community server held, so it re-reads the saved user info.
        CACommunityServer.INSTANCE.invalidate();
    }

    public static void signOut() {
        CAUserWorksHolder.getInstance().userID = null;
        CAUserWorksHolder.getInstance().nickname = null;
        CACommunityServer.INSTANCE.invalidate();
        // Follow counts cached for one user must not carry over to the next.
        CACommunityServer.INSTANCE.followInfoCache.clear();
    }

    public List<Request> requests(String api) {
        // Returns a copy made under the lock, so callers can iterate without holding it.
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
        // The earliest request to that API. Later ones are ignored here.
        return requests(api).get(0);
    }

    /**
     * Runs the main thread's posted work, its clock going on 10 ms a round (work the app posts with a delay runs too),
     * until the condition holds (answers come back on the main thread).
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is in real time, while the looper's clock only moves 10 ms per round.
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
                // Gives the server's threads time to answer between rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
