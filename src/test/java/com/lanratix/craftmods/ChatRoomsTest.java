package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import android.view.inputmethod.EditorInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.chatsearch.ChatSearchView;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chats page lists the user's rooms (a closed one left off); a room opens on its history (the messages over HTTP); the chat search. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    /** Steve's group with Fan and Builder, as his app made and named it: its id. */
    static String boatCrew(LocalCommunityServer server) throws Exception {
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        String room = server.call("ca_create_chat?user_id=g_7&user_ids=u9|u7").getJSONObject("result").getString("room_id");
        // Without this title the group is listed under its members' names, as the untitled-group
        // test expects.
        server.call("ca_update_room?user_id=g_7&room_id=" + room + "&title=Boat%20Crew");
        return room;
    }

    /** Another user's app sends a text to the room through the chat server (a socket.io client), until the server keeps it. */
    static void say(LocalCommunityServer server, String userID, String roomID, String content, long uniqueID) throws Exception {
        // Counts the room's records first, so the wait below knows when this message has been
        // kept.
        int kept = records(server, userID, roomID).length();
        Socket app = IO.socket(server.chatUrl());
        app.connect();
        // The payload is sent as a JSON string. message_unique_id is how later checks name the
        // message, e.g. 11 in the search test.
        app.emit("send", new JSONObject().put("user_id", userID).put("room_id", roomID).put("content", content).put("type", 0)
                .put("message_unique_id", uniqueID).put("duration", 0).toString());
        // emit does not wait for the server. Waiting for one more record keeps successive say()
        // calls in order.
        LocalCommunityServer.await(() -> records(server, userID, roomID).length() == kept + 1);
        app.close();
    }

    /** Another user's app enters the room through the chat server (a socket.io client): what it receives goes to got. */
    static Socket enter(LocalCommunityServer server, String userID, String roomID, List<String> got) throws Exception {
        Socket app = IO.socket(server.chatUrl());
        // Handlers are set before connect(), so nothing received after entering is missed.
        app.on("receive", args -> got.add(args[0].toString()));
        // The room is entered on every connect, a reconnect included.
        app.on(Socket.EVENT_CONNECT, args -> app.emit("enter", "{\"user_id\":\"" + userID + "\",\"room_id\":\"" + roomID + "\"}"));
        app.connect();
        // The caller owns the socket and must close it.
        return app;
    }

    static JSONArray records(LocalCommunityServer server, String userID, String roomID) {
        try {
            return server.call("ca_chat_records_v1?user_id=" + userID + "&room_id=" + roomID).getJSONArray("result");
        } catch (Exception e) {
            // Rethrown unchecked so records() can be used inside await's lambdas.
            throw new AssertionError(e);
        }
    }

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    private CAMainActivity main;
    private String room;

    // the chats page, the room opened from it (its history loaded): Fan and Builder wrote in it from their apps
    private CAChatActivity openRoom() throws Exception {
        // The chat server has to run before say(), which talks to it over a socket.
        server.startChat();
        room = boatCrew(server);
        // Unique ids 11 and 12; the search test expects 11 for the oars message.
        say(server, "u9", room, "Who brings the oars?", 11);
        say(server, "u7", room, "See you at the dock", 12);
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_chat_id).performClick();

        LocalCommunityServer.Request rooms = server.take("ca_user_rooms_v1");
        assertEquals("g_7", rooms.get("user_id"));
        assertEquals("0", rooms.get("location"));
        AppHost.await(() -> AppHost.screen(main).contains("Boat Crew"));
        // The room row previews the last message as "sender: content".
        assertTrue(AppHost.screen(main.chatPage).contains("Builder: See you at the dock"));

        AppHost.ancestor(AppHost.text(main.chatPage, "Boat Crew"), ui.chat.ChatRoomItemView.class).performClick();
        // Lets the click start the chat screen before openNext looks for it.
        AppHost.idle();
        CAChatActivity chat = host.openNext(main, CAChatActivity.class);
        // Fan's and Builder's record requests reach the same server, so Steve's is picked out by
        // user_id.
        LocalCommunityServer.Request history = sent("ca_chat_records_v1");
        assertEquals(room, history.get("room_id"));
        AppHost.await(() -> AppHost.screen(chat).contains("Who brings the oars?"));
        return chat;
    }

    @Test
    public void theChatsPageListsTheRoomsAndOpensOneOnItsHistory() throws Exception {
        CAChatActivity chat = openRoom();
        assertTrue(AppHost.screen(chat).contains("See you at the dock"));
        assertTrue(AppHost.screen(chat).contains("Fan"));
    }

    @Test
    public void theChatSearchFindsMessagesAndOpensTheRoomAtTheMessage() throws Exception {
        // The room is opened once and then finished, leaving the chats page in front for the
        // search.
        openRoom().finish();
        AppHost.idle();
        ChatSearchView search = openChatSearch(main);

        // The upper-case words still find "oars". They are also stored first in the search
        // history.
        search(search, "OARS");
        assertEquals("OARS", CAUserWorksHolder.getInstance().historyChatSearchs.get(0));
        AppHost.ancestor(AppHost.text(search, "Who brings the oars?"), chatsearch.ui.SearchResultView.class);
        // Only messages holding the words are listed.
        assertFalse(AppHost.screen(search).contains("See you at the dock"));

        search(search, "oars");
        AppHost.ancestor(AppHost.text(search, "Who brings the oars?"), chatsearch.ui.SearchResultView.class).performClick();
        AppHost.idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CAChatActivity.class.getName(), opened.getComponent().getClassName());
        CAChatSearchMessageItem at = (CAChatSearchMessageItem) opened.getSerializableExtra("chatroom_search_item");
        // The chat is started at the message with unique id 11, the first one say() sent.
        assertEquals(11, at.messageUniequeID);
    }

    // the app's (Steve's) first request to api
    private LocalCommunityServer.Request sent(String api) {
        // Waits until one of Steve's requests has arrived; findFirst then returns the earliest of
        // them.
        LocalCommunityServer.await(() -> server.requests(api).stream().anyMatch(r -> "g_7".equals(r.get("user_id"))));
        return server.requests(api).stream().filter(r -> "g_7".equals(r.get("user_id"))).findFirst().get();
    }

    @Test
    public void theChatSearchFindsARoomByAMembersNameBeforeItWasOpened() throws Exception {
        boatCrew(server);
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_chat_id).performClick();
        server.take("ca_user_rooms_v1");
        AppHost.await(() -> AppHost.screen(main.chatPage).contains("Boat Crew"));
        ChatSearchView search = openChatSearch(main);
        search(search, "fan");
        // A room found through a member's name is shown as a group result.
        assertTrue(AppHost.screen(search).contains(main.getString(R.string.chat_group)));
    }

    @Test
    public void aGroupMadeWithoutATitleIsListedUnderItsMembersNames() throws Exception {
        // Fan's group with Steve and Builder, made from his app and never renamed
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        // Made by Fan and never renamed, so Steve's page lists it as "Fan, Builder".
        server.call("ca_create_chat?user_id=u9&user_ids=g_7|u7");
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_chat_id).performClick();
        server.take("ca_user_rooms_v1");
        AppHost.await(() -> AppHost.screen(main.chatPage).contains("Fan, Builder"));
    }

    @Test
    public void aClosedRoomStaysOffTheChatsPageUntilItHasAnUnreadMessage() throws Exception {
        // Fan's chat with Steve, made from his app, where he wrote
        server.startChat();
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        String ahoy = server.call("ca_create_chat?user_id=u9&user_ids=g_7").getJSONObject("result").getString("room_id");
        say(server, "u9", ahoy, "Ahoy", 1);
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_chat_id).performClick();
        server.take("ca_user_rooms_v1");
        AppHost.await(() -> AppHost.screen(main.chatPage).contains("Ahoy"));
        AppHost.ancestor(AppHost.text(main.chatPage, "Fan"), ui.chat.ChatRoomItemView.class).performClick();
        AppHost.idle();
        CAChatActivity chat = host.openNext(main, CAChatActivity.class);
        ((android.view.View) AppHost.imageWithResource(chat.rootLayout, R.mipmap.system_icon_skin_more_24).getParent()).performClick();
        AppHost.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        assertTrue(chat.isFinishing());
        host.close(chat);

        // pulled to refresh: the closed room stays off, until the server counts an unread message in it
        main.chatPage.recyclerView.refreshListener.onRefresh();
        AppHost.await(() -> main.chatPage.rooms.isEmpty());
        // After the list empties, 100 ms lets the page redraw before it is read.
        AppHost.idleFor(100);
        assertFalse(AppHost.screen(main.chatPage).contains("Ahoy"));
        // A second message from Fan gives the closed room an unread message.
        say(server, "u9", ahoy, "Still there?", 2);
        main.chatPage.recyclerView.refreshListener.onRefresh();
        AppHost.await(() -> !main.chatPage.rooms.isEmpty());
        AppHost.idleFor(100);
        // The row shows the single unread message with the prefix "[1] ".
        assertTrue(AppHost.screen(main.chatPage).contains("[1] "));
    }

    @Test
    public void messagesComeAndGoThroughTheChatServerWithTheirQuotes() throws Exception {
        CAChatActivity chat = openRoom();
        // Opening the room sends exactly one enter, Steve's.
        AppHost.await(() -> server.chatEvents("enter").size() == 1);
        JSONObject enter = server.chatEvents("enter").get(0);
        assertEquals(room, enter.getString("room_id"));
        assertEquals("g_7", enter.getString("user_id"));

        // Fan's app in the room: what he writes is kept and reaches Steve's
        List<String> fanGot = new CopyOnWriteArrayList<>();
        Socket fan = enter(server, "u9", room, fanGot);
        // Waits for Fan's enter so he is in the room before anything is sent. fanGot ends with
        // three entries: Land ho!, the reply and Bring rope.
        AppHost.await(() -> server.chatEvents("enter").size() == 2);
        say(server, "u9", room, "Land ho!", 13);
        AppHost.await(() -> AppHost.screen(chat).contains("Land ho!"));

        // replying to it quotes it in the sent message, once
        app.chat.ui.ChatTextMessageView landHo = AppHost.ancestor(AppHost.text(chat.recyclerView, "Land ho!"),
                app.chat.ui.ChatTextMessageView.class);
        landHo.bubbleView.performLongClick();
        AppHost.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reply").performClick();
        // 200 ms for the reply state to settle before typing.
        AppHost.idleFor(200);
        chat.inputView.editText.setText("Right behind you");
        chat.inputView.sendButton.performClick();
        chat.inputView.editText.setText("Bring rope");
        chat.inputView.sendButton.performClick();
        AppHost.await(() -> appSent().size() == 2);
        JSONObject reply = appSent().get(0);
        assertEquals(room, reply.getString("room_id"));
        assertEquals("g_7", reply.getString("user_id"));
        assertEquals("Right behind you", reply.getString("content"));
        assertEquals(0, reply.getInt("type"));
        // The quote names the quoted message by its unique id, 13, as a string.
        assertEquals("13", reply.getString("reference_message_id"));
        // The quote applies to the next sent message only.
        assertFalse(appSent().get(1).has("reference_message_id"));

        // Fan gets both, the reply with its quote; the server's copies confirm the ones sent from here, shown once
        AppHost.await(() -> fanGot.size() == 3);
        // Index 1 is the reply; index 0 is Fan's own Land ho!.
        JSONObject replied = new JSONObject(fanGot.get(1)).getJSONObject("result");
        assertEquals("Right behind you", replied.getString("content"));
        assertEquals("Land ho!", replied.getJSONObject("reference_message").getString("content"));
        // Once the local copies are gone, the sent messages are shown from the server's copies,
        // and the reply appears once.
        AppHost.await(() -> CAChatCacheManager.getInstance().getLocalMessages(room).isEmpty());
        assertEquals(1, AppHost.texts(chat.recyclerView, "Right behind you").size());
        assertTrue(AppHost.screen(chat).contains("Bring rope"));

        // the user recalls it: the chat server is told which message, for whom
        AppHost.ancestor(AppHost.text(chat.recyclerView, "Right behind you"), app.chat.ui.ChatTextMessageView.class).bubbleView.performLongClick();
        AppHost.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Recall").performClick();
        AppHost.await(() -> appSent().size() == 3);
        JSONObject recall = appSent().get(2);
        assertEquals(CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall.getValue(), recall.getInt("type"));
        // The recall names the server's message_id of the reply, not its unique id, with Steve's
        // id as user_ids.
        assertEquals(replied.getString("message_id"), recall.getString("message_ids"));
        assertEquals("g_7", recall.getString("user_ids"));
        fan.close();
    }

    @Test
    public void aMemberLeavingTheGroupLeavesItOpenForTheOthers() throws Exception {
        CAChatActivity chat = openRoom();
        AppHost.await(() -> server.chatEvents("enter").size() == 1);
        // Builder leaves from his app: the server drops him, then his app tells the room
        server.call("ca_dismiss_chat_group?user_id=u7&room_id=" + room);
        Socket builder = IO.socket(server.chatUrl());
        builder.connect();
        builder.emit("send", new JSONObject().put("user_id", "u7").put("room_id", room).put("content", "").put("type", 1004)
                .put("user_ids", "u7").put("message_unique_id", 14).put("duration", 0).toString());
        // The open chat takes Builder off its members and stays open.
        AppHost.await(() -> chat.chatRoom.users.stream().noneMatch(user -> "u7".equals(user.userID)));
        assertFalse(chat.isFinishing());
        builder.close();
    }

    // what the app (Steve) emitted with "send"
    private List<JSONObject> appSent() {
        List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject sent : server.chatEvents("send")) {
            // optString gives "" for events with no user_id, which are then skipped.
            if ("g_7".equals(sent.optString("user_id"))) {
                mine.add(sent);
            }
        }
        return mine;
    }

    // the chats page's search, opened from the title bar
    static ChatSearchView openChatSearch(CAMainActivity main) {
        main.findViewById(R.id.home_title_search_id).performClick();
        ChatSearchView search = main.chatPage.roomsConsumer;
        // 300 ms for the search view to show before it is used.
        AppHost.idleFor(300);
        return search;
    }

    // the words typed in and searched, as the keyboard's search key does
    static void search(ChatSearchView search, String words) {
        search.searchInput.input.setText(words);
        // Fires the search action directly, as the keyboard's search key would.
        search.searchInput.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleFor(100);
    }
}
