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
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import android.view.inputmethod.EditorInfo;

import app.ui.chatsearch.ChatSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chats page lists the user's rooms; a room opens on its history (the messages over HTTP); the chat search. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    static final String USERS = "[{\"user_id\":\"g_7\",\"nickname\":\"Steve\"},{\"user_id\":\"u9\",\"nickname\":\"Fan\"},"
            + "{\"user_id\":\"u7\",\"nickname\":\"Builder\"}]";
    static final String ROOM = "{\"room_id\":\"r1\",\"user_id\":\"g_7\",\"title\":\"Boat Crew\",\"is_group\":true,\"users\":" + USERS
            + ",\"other_users\":[{\"user_id\":\"u9\",\"nickname\":\"Fan\"},{\"user_id\":\"u7\",\"nickname\":\"Builder\"}],\"content\":\"See you at the dock\",\"content_user_id\":\"u7\",\"message_type\":\"0\",\"count\":2}";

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

    // the chats page, the room opened from it (its history loaded) and closed again
    private CAChatActivity openRoom() throws Exception {
        server.answer("ca_user_rooms_v1", "[" + ROOM + "]");
        long now = System.currentTimeMillis();
        server.answer("ca_chat_records_v1", "["
                + "{\"message_id\":\"m1\",\"room_id\":\"r1\",\"user_id\":\"u9\",\"type\":\"0\",\"content\":\"Who brings the oars?\","
                + "\"message_unique_id\":11,\"timestamp\":" + (now - 60000) + "},"
                + "{\"message_id\":\"m2\",\"room_id\":\"r1\",\"user_id\":\"u7\",\"type\":\"0\",\"content\":\"See you at the dock\","
                + "\"message_unique_id\":12,\"timestamp\":" + now + "}]");
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_chat_id).performClick();

        LocalCommunityServer.Request rooms = server.take("ca_user_rooms_v1");
        assertEquals("g_7", rooms.get("user_id"));
        assertEquals("0", rooms.get("location"));
        AppHost.await(() -> AppHost.screen(main).contains("Boat Crew"));
        assertTrue(AppHost.screen(main.chatPage).contains("Builder: See you at the dock"));

        AppHost.ancestor(AppHost.text(main.chatPage, "Boat Crew"), ui.chat.ChatRoomItemView.class).performClick();
        AppHost.idle();
        CAChatActivity chat = host.openNext(main, CAChatActivity.class);
        LocalCommunityServer.Request history = server.take("ca_chat_records_v1");
        assertEquals("r1", history.get("room_id"));
        assertEquals("g_7", history.get("user_id"));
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
    public void theChatSearchFindsMembersAndMessagesAndOpensTheRoomAtTheMessage() throws Exception {
        openRoom().finish();
        AppHost.idle();
        main.findViewById(R.id.home_title_search_id).performClick();
        ChatSearchView search = main.chatPage.roomsConsumer;
        AppHost.idleFor(300);

        search.searchInput.input.setText("OARS");
        search.searchInput.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleFor(100);
        assertEquals("OARS", CAUserWorksHolder.getInstance().historyChatSearchs.get(0));
        AppHost.ancestor(AppHost.text(search, "Who brings the oars?"), chatsearch.ui.SearchResultView.class);
        assertFalse(AppHost.screen(search).contains("See you at the dock"));

        // a member's name finds the group
        search.searchInput.input.setText("fan");
        search.searchInput.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleFor(100);
        assertTrue(AppHost.screen(search).contains(main.getString(R.string.chat_group)));
        assertFalse(AppHost.screen(search).contains("Who brings the oars?"));

        search.searchInput.input.setText("oars");
        search.searchInput.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleFor(100);
        AppHost.ancestor(AppHost.text(search, "Who brings the oars?"), chatsearch.ui.SearchResultView.class).performClick();
        AppHost.idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CAChatActivity.class.getName(), opened.getComponent().getClassName());
        CAChatSearchMessageItem at = (CAChatSearchMessageItem) opened.getSerializableExtra("chatroom_search_item");
        assertEquals(11, at.messageUniequeID);
    }

    @Test
    public void messagesComeAndGoThroughTheChatServerWithTheirQuotes() throws Exception {
        server.startChat();
        CAChatActivity chat = openRoom();
        AppHost.await(() -> server.chatEvents("enter").size() == 1);
        org.json.JSONObject enter = server.chatEvents("enter").get(0);
        assertEquals("r1", enter.getString("room_id"));
        assertEquals("g_7", enter.getString("user_id"));

        long now = System.currentTimeMillis();
        server.pushChatMessage("{\"message_id\":\"m3\",\"room_id\":\"r1\",\"user_id\":\"u9\",\"type\":\"0\","
                + "\"content\":\"Land ho!\",\"message_unique_id\":13,\"timestamp\":" + now + "}");
        AppHost.await(() -> AppHost.screen(chat).contains("Land ho!"));

        // replying to it quotes it in the sent message, once
        app.chat.ui.ChatTextMessageView landHo = AppHost.ancestor(AppHost.text(chat.recyclerView, "Land ho!"),
                app.chat.ui.ChatTextMessageView.class);
        landHo.bubbleView.performLongClick();
        AppHost.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reply").performClick();
        AppHost.idleFor(200);
        chat.inputView.editText.setText("Right behind you");
        chat.inputView.sendButton.performClick();
        chat.inputView.editText.setText("Bring rope");
        chat.inputView.sendButton.performClick();
        AppHost.await(() -> server.chatEvents("send").size() == 2);
        org.json.JSONObject reply = server.chatEvents("send").get(0);
        assertEquals("r1", reply.getString("room_id"));
        assertEquals("g_7", reply.getString("user_id"));
        assertEquals("Right behind you", reply.getString("content"));
        assertEquals(0, reply.getInt("type"));
        assertEquals("13", reply.getString("reference_message_id"));
        assertFalse(server.chatEvents("send").get(1).has("reference_message_id"));
        assertTrue(AppHost.screen(chat).contains("Bring rope"));
        assertEquals(2, CAChatCacheManager.getInstance().getLocalMessages("r1").size());

        // the server's copy confirms the one sent from here
        server.pushChatMessage("{\"message_id\":\"m4\",\"room_id\":\"r1\",\"user_id\":\"g_7\",\"type\":\"0\","
                + "\"content\":\"Right behind you\",\"message_unique_id\":" + reply.getLong("message_unique_id")
                + ",\"timestamp\":" + System.currentTimeMillis() + "}");
        AppHost.await(() -> CAChatCacheManager.getInstance().getLocalMessages("r1").size() == 1);
        assertEquals(1, AppHost.texts(chat.recyclerView, "Right behind you").size());
    }
}
