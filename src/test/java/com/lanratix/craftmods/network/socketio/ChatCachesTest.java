/*
 * Tests the chat bookkeeping that works without a chat server, with g_7 signed in before each
 * test. CAChatCacheManager keeps messages sent from this device pending until a server copy with
 * the same messageUniqueID arrives, and it hides recalled and deleted messages.
 * CAChatSearchManager indexes text messages per room, for the signed-in user only. The message
 * helper stamps each message with the current time, and clearCache's age rule depends on that
 * stamp.
 */
package com.lanratix.craftmods.network.socketio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.LocalCommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchCacheItem;
import com.lanratix.craftmods.serializable.CAChatMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.chat.room.ChatRoomManager;
import com.lanratix.craftmods.serializable.CAChatRoom;

/**
 * The chat's own bookkeeping that needs no chat server: messages sent from this device until the server confirms
 * them, recalled and deleted messages, and the search index of the chats.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCachesTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        server.signIn("g_7", "Steve");
    }

    /**
     * roomID, messageID and messageUniqueID decide how the caches match messages. The timestamp is
     * now, so a message is old only when a test backdates it.
     */
    private static CAChatMessage message(String room, String id, long uniqueID, String content) {
        CAChatMessage message = new CAChatMessage();
        message.roomID = room;
        message.messageID = id;
        message.messageUniqueID = uniqueID;
        message.type = CAChatMessage.CAChatMessageType.CAChatMessageTypeText;
        message.setContent(content);
        message.timestamp = System.currentTimeMillis();
        return message;
    }

    @Test
    public void aSentMessageStaysPendingUntilTheServerConfirmsIt() {
        CAChatRoom room = new CAChatRoom();
        room.roomID = "cache-r1";
        // Opens the room that the reply below is sent into.
        ChatRoomManager.INSTANCE.startChatRoom(room);
        CAChatMessage quoted = message("cache-r1", "m0", 7, "Anyone here?");
        // sent without a chat server: kept on this device, quoting the message it answers
        assertTrue(ChatRoomManager.INSTANCE.sendNewMessage("I am", null, null, quoted,
                CAChatMessage.CAChatMessageType.CAChatMessageTypeText));
        // The unsent reply is kept as a local message of its room and marked pending. It can be
        // found by its upload key, which for this text message is its content.
        CAChatCacheManager cache = CAChatCacheManager.getInstance();
        CAChatMessage sent = cache.getLocalMessages("cache-r1").get(0);
        assertEquals("I am", sent.getContent());
        assertSame(quoted, sent.referenceMessage);
        assertTrue(cache.isPending(sent));
        assertSame(sent, cache.findByUploadKey("I am"));
        // an empty recall (no message to take back) is not sent
        assertFalse(ChatRoomManager.INSTANCE.sendNewMessage("", null, null, null,
                CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall));

        // The server's copy has a message id and the same messageUniqueID as the sent message.
        // Saving it ends the pending state and removes the local copy.
        CAChatMessage confirmed = message("cache-r1", "m5", sent.messageUniqueID, "I am");
        cache.saveMessage(confirmed);
        assertFalse(cache.isPending(sent));
        assertTrue(cache.getLocalMessages("cache-r1").isEmpty());

        CAChatMessage old = message("cache-r1", null, 99, "yesterday");
        // Backdated by 25 hours, more than a day.
        old.timestamp = System.currentTimeMillis() - 25L * 60 * 60 * 1000;
        cache.add(old);
        cache.add(message("cache-r1", null, 100, "now"));
        // clearCache drops the 25-hour-old local message and keeps the new one. The dropped
        // message can then no longer be found by its upload key.
        cache.clearCache();
        assertEquals(1, cache.getLocalMessages("cache-r1").size());
        assertEquals("now", cache.getLocalMessages("cache-r1").get(0).getContent());
        assertNull(cache.findByUploadKey("yesterday"));
    }

    @Test
    public void recalledAndDeletedMessagesAreNoLongerShown() {
        CAChatCacheManager cache = CAChatCacheManager.getInstance();
        // uniqueID 0, so these messages are told apart by messageID.
        CAChatMessage first = message("cache-r2", "cm1", 0, "oops");
        CAChatMessage second = message("cache-r2", "cm2", 0, "hello");
        CAChatMessage recall = message("cache-r2", "cm3", 0, "");
        recall.type = CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall;
        recall.otherMessageIDs = Arrays.asList("cm1");
        // Saving a recall hides each message whose id is listed in otherMessageIDs (here cm1) and
        // leaves the room's other messages shown.
        cache.saveMessage(recall);
        assertTrue(cache.isHidden(first));
        assertFalse(cache.isHidden(second));

        cache.deleteMessage(second);
        // A separately built message with the same fields counts as deleted, so deletion is not
        // matched by object identity.
        assertTrue(cache.isDeleted(message("cache-r2", "cm2", 0, "hello")));
        assertFalse(cache.isDeleted(first));
    }

    @Test
    public void theSearchIndexKeepsEachTextMessageOnceForTheSignedInUser() {
        CAChatSearchManager search = CAChatSearchManager.getInstance();
        // messages from the server without a unique id are told apart by their ids
        search.add(message("search-r1", "m1", 0, "Who brings the oars?"));
        search.add(message("search-r1", "m2", 0, "I do"));
        // The repeated m2 is indexed once and the image message is skipped, which leaves 2 entries
        // for the room.
        search.add(message("search-r1", "m2", 0, "I do"));
        CAChatMessage picture = message("search-r1", "m4", 0, "photo.png");
        picture.type = CAChatMessage.CAChatMessageType.CAChatMessageTypeImage;
        search.add(picture);
        // Index entries are grouped under their room id.
        CAChatSearchCacheItem room = search.getCacheItems().get("search-r1");
        assertEquals(2, room.messages.size());

        CAChatMessage recall = message("search-r1", "m3", 0, "");
        recall.type = CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall;
        recall.otherMessageIDs = Arrays.asList("m1");
        // applyRecall removes m1, the id the recall names, from the room's index entries.
        search.applyRecall(recall);
        assertEquals(1, room.messages.size());
        assertEquals("I do", room.messages.get(0).content);

        // another user on this device searches their own chats; a guest none
        server.signIn("g_8", "Alex");
        // A different signed-in user finds no index for g_7's room.
        assertNull(search.getCacheItems().get("search-r1"));
        // With no one signed in, added messages are not indexed at all.
        LocalCommunityServer.signOut();
        search.add(message("search-r2", "m9", 0, "guest"));
        assertTrue(search.getCacheItems().isEmpty());
    }
}
