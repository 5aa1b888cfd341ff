package localserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Stands in for the app's chat server (socket.io): "enter" and "leave" ({"user_id","room_id"}) put the app's socket
 * in and out of the room; "send" keeps the message in the room's records (CommunityState.chatSend) and sends every
 * socket in the room, the sender's too (its copy confirms the one it shows), "receive" {"code":0,"result":message};
 * a refused message goes back to the sender alone as {"code":-1026}.
 */
public final class ChatServer {
    private final SocketIOServer server;
    private final int port;

    /** listener, when given, sees each event the app emits (name, payload) before it is handled. */
    public ChatServer(CommunityState state, int port, BiConsumer<String, String> listener) throws IOException {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        server = new SocketIOServer(configuration);
        server.addEventListener("enter", String.class, (client, payload, ack) -> {
            seen(listener, "enter", payload);
            JsonObject enter = JsonParser.parseString(payload).getAsJsonObject();
            String roomID = enter.get("room_id").getAsString();
            client.set("user_id", enter.get("user_id").getAsString());
            client.joinRoom(roomID);
            state.chatEnter(enter.get("user_id").getAsString(), roomID);
        });
        server.addEventListener("leave", String.class, (client, payload, ack) -> {
            seen(listener, "leave", payload);
            client.leaveRoom(JsonParser.parseString(payload).getAsJsonObject().get("room_id").getAsString());
        });
        server.addEventListener("send", String.class, (client, payload, ack) -> {
            seen(listener, "send", payload);
            JsonObject sent = JsonParser.parseString(payload).getAsJsonObject();
            String roomID = sent.get("room_id").getAsString();
            List<String> present = new ArrayList<>();
            for (SocketIOClient member : server.getRoomOperations(roomID).getClients()) {
                if (member.has("user_id")) {
                    present.add(member.get("user_id"));
                }
            }
            JsonObject answer = new JsonObject();
            try {
                answer.addProperty("code", 0);
                answer.add("result", state.chatSend(sent, present));
                server.getRoomOperations(roomID).sendEvent("receive", answer.toString());
            } catch (CommunityState.Refused refused) {
                answer.addProperty("code", refused.code);
                client.sendEvent("receive", answer.toString());
            }
        });
        server.start();
        this.port = port;
    }

    private static void seen(BiConsumer<String, String> listener, String event, String payload) {
        if (listener != null) {
            listener.accept(event, payload);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }
}
