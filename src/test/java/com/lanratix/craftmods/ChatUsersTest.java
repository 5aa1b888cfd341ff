/*
 * Checks three chat paths of the app against the local community server, with Steve (g_7) signed
 * in before every test. One test opens a group's members screen with the room as the server
 * returns it, and has the owner kick Fan (u9) out. Another creates a chat with a friend picked
 * from the chats page and trades messages with a socket opened as Fan. The third finds a room's
 * messages through the chat search and opens the room at the chosen message. Rooms, sockets and
 * messages come from ChatRoomsTest helpers, and each step is checked both on screen and in what
 * the app sent, read with server.take and server.chatEvents.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatUsersActivity;
import com.lanratix.craftmods.chateditor.activity.CASearchChatMessagesActivity;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.serializable.CAChatRoom;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import addon.paths.JsonFileWriter;
import app.ui.chatsearch.ChatSearchView;
import app.ui2.BaseActivity;
import io.socket.client.Socket;

/** A group chat's members (the owner kicking one out), a new chat with a picked friend and its messages, a room's messages found by the chat search. */
@RunWith(RobolectricTestRunner.class)
public class ChatUsersTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Signing in before every test makes g_7 the user behind each request checked below.
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    @Test
    public void theGroupsOwnerKicksAMemberOut() throws Exception {
        // boatCrew builds Steve's group room and returns its id; the members Builder and Fan that
        // the test clicks and checks come from it.
        String roomID = ChatRoomsTest.boatCrew(server);
        // the room as the chats page got it, opened from the chat's menu (ChatUsersOpenListener)
        CAChatRoom room = (CAChatRoom) JsonFileWriter.fromJson(CAChatRoom.class,
                server.call("ca_user_rooms_v1?user_id=g_7").getJSONArray("result").getJSONObject(0).toString());
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAChatUsersActivity.class, null, true);
        // The members screen reads its room from this extra. The room is parsed from the first
        // entry of g_7's room list, so it matches what the server holds.
        intent.putExtra("chatroom_details_screen", room);
        CAChatUsersActivity screen = host.open(CAChatUsersActivity.class, intent);
        AppHost.await(() -> AppHost.screen(screen).contains("Builder"));
        assertTrue(AppHost.screen(screen).contains("Fan"));

        // The member row is the nearest UserItemView around Fan's name; its more button opens a
        // dialog, and the kick entry in it is found by the chat_kicking string.
        View fan = AppHost.ancestor(AppHost.text(screen.membersList, "Fan"), app.community.users2.UserItemView.class);
        ((app.community.users2.UserItemView) fan).moreButton.performClick();
        AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.chat_kicking)).performClick();
        LocalCommunityServer.Request exit = server.take("ca_exit_chat_group");
        assertEquals(roomID, exit.get("room_id"));
        // The exit request carries the room id and the kicked user's id, u9, in user_ids.
        assertEquals("u9", exit.get("user_ids"));
        AppHost.await(() -> !AppHost.screen(screen).contains("Fan"));
        assertTrue(AppHost.screen(screen).contains("Builder"));
        // After the kick, 2 users stay in the screen's room, and the server's copy of the room
        // lists 1 other user besides g_7.
        assertEquals(2, screen.chatRoom.users.size());
        assertEquals(1, server.call("ca_user_rooms_v1?user_id=g_7").getJSONArray("result").getJSONObject(0).getJSONArray("other_users").length());
    }

    @Test
    public void aFriendPickedOnTheChatsPageTalksWithTheUserInTheNewChat() throws Exception {
        server.startChat();
        // Fan and Builder follow Steve from their apps: his friends
        for (String[] friend : new String[][]{{"u9", "Fan"}, {"u7", "Builder"}}) {
            server.call("ca_user_signin?user_id=" + friend[0] + "&nickname=" + friend[1]);
            server.call("ca_follow?user_id=" + friend[0] + "&following_user_id=g_7");
        }
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.closeLaunchGuide(main);
        main.findViewById(R.id.home_bottombar_icon_chat_id).performClick();
        // On the chat tab the create button opens the search-users screen, which asks for g_7's
        // friends.
        main.findViewById(R.id.home_create_id).performClick();
        CAChatSearchUsersActivity search = host.openNext(main, CAChatSearchUsersActivity.class);
        assertEquals("g_7", server.take("ca_user_friends").get("user_id"));
        AppHost.await(() -> AppHost.screen(search.resultsList).contains("Builder"));
        assertTrue(AppHost.screen(search.resultsList).contains("Fan"));

        // Picking Fan's row makes the selected-users strip visible once the looper has idled.
        AppHost.ancestor(AppHost.text(search.resultsList, "Fan"), app.userlist.UserItemView.class).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, search.selectedUsersView.getVisibility());
        ((View) AppHost.imageWithResource(search.rootLayout, R.mipmap.system_icon_done_24).getParent()).performClick();
        assertTrue(search.isFinishing());
        LocalCommunityServer.Request create = server.take("ca_create_chat");
        assertEquals("g_7", create.get("user_id"));
        // user_ids is split on a literal '|', escaped because split takes a regex. It holds two
        // ids, with Fan's among them and Builder's not, since only Fan was picked.
        assertEquals(2, create.get("user_ids").split("\\|").length);
        assertTrue(create.get("user_ids").contains("u9"));
        assertFalse(create.get("user_ids").contains("u7"));
        // The new chat is awaited on main, because the search screen has already finished.
        AppHost.await(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        CAChatActivity chat = host.openNext(main, CAChatActivity.class);
        String room = chat.chatRoom.roomID;
        // One enter event means Steve's app has joined the room; the second, awaited after enter
        // below, is Fan's.
        AppHost.await(() -> server.chatEvents("enter").size() == 1);

        // Fan's app in the room
        List<String> received = new CopyOnWriteArrayList<>();
        // Opens a socket as u9 in the new room; every message it receives is added to received, a
        // thread-safe list because the socket fills it off the test thread.
        Socket fan = ChatRoomsTest.enter(server, "u9", room, received);
        AppHost.await(() -> server.chatEvents("enter").size() == 2);
        chat.inputView.editText.setText("Ahoy");
        chat.inputView.sendButton.performClick();
        // Fan's socket must get exactly one message, Ahoy, under result and sent by g_7.
        AppHost.await(() -> received.size() == 1);
        JSONObject ahoy = new JSONObject(received.get(0)).getJSONObject("result");
        assertEquals("Ahoy", ahoy.getString("content"));
        assertEquals("g_7", ahoy.getString("user_id"));

        // Fan sends Aye! with message_unique_id 7 over his own socket, and it must appear on
        // Steve's chat screen.
        fan.emit("send", "{\"user_id\":\"u9\",\"room_id\":\"" + room + "\",\"content\":\"Aye!\",\"type\":0,"
                + "\"message_unique_id\":7,\"duration\":0}");
        AppHost.await(() -> AppHost.screen(chat).contains("Aye!"));
        fan.close();
    }

    @Test
    public void aRoomsMessagesFoundByTheChatSearchAreListedAndOneOpensTheRoomThere() throws Exception {
        // Fan and Builder wrote in Steve's group from their apps
        server.startChat();
        String roomID = ChatRoomsTest.boatCrew(server);
        // The two messages get unique ids 21 and 22; id 21, Bring the oars, is the one opened at
        // the end.
        ChatRoomsTest.say(server, "u9", roomID, "Bring the oars", 21);
        ChatRoomsTest.say(server, "u7", roomID, "Meet at the dock", 22);
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_chat_id).performClick();
        // Consumes the room-list request that the chat tab sent.
        server.take("ca_user_rooms_v1");
        AppHost.await(() -> AppHost.screen(main).contains("Boat Crew"));
        AppHost.ancestor(AppHost.text(main.chatPage, "Boat Crew"), ui.chat.ChatRoomItemView.class).performClick();
        AppHost.idle();
        CAChatActivity chat = host.openNext(main, CAChatActivity.class);
        AppHost.await(() -> AppHost.screen(chat).contains("Meet at the dock"));
        // Closing the chat returns to main, where the chat search is opened next.
        chat.finish();
        AppHost.idle();

        // two messages of the room hold the words: its search result opens the list of them (ClickHandler)
        ChatSearchView search = ChatRoomsTest.openChatSearch(main);
        // The word appears in both messages, so the room's single result covers two of them.
        ChatRoomsTest.search(search, "the");
        View result = AppHost.child(search, chatsearch.ui.SearchResultView.class);
        result.performClick();
        AppHost.idle();
        // The result click starts the list of matching messages from main.
        CASearchChatMessagesActivity found = host.openNext(main, CASearchChatMessagesActivity.class);
        assertTrue(AppHost.screen(found).contains("Boat Crew"));
        AppHost.await(() -> AppHost.screen(found.messageList).contains("Meet at the dock"));
        assertTrue(AppHost.screen(found.messageList).contains("Bring the oars"));

        // Clicking a found message finishes the list screen and starts CAChatActivity from main,
        // carrying the search item.
        AppHost.ancestor(AppHost.text(found.messageList, "Bring the oars"), app.chat.search.SearchMessageView.class).performClick();
        AppHost.idle();
        assertTrue(found.isFinishing());
        Intent opened = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CAChatActivity.class.getName(), opened.getComponent().getClassName());
        // The item passed to the chat is the message with unique id 21, the one clicked.
        assertEquals(21, ((CAChatSearchMessageItem) opened.getSerializableExtra("chatroom_search_item")).messageUniequeID);
    }
}
