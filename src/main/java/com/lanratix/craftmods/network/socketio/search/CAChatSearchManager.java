/*
 * Keeps a search index of chat rooms in a lazily loaded singleton, with one map of rooms for each
 * user ID. indexRoom records a room's other members and add records each new text message, both
 * under the signed-in user's ID, while applyRecall removes the messages a recall takes back. Every
 * method that touches the map holds the instance lock, and the private room helper is called only
 * from inside such methods. getCacheItems returns the live map for the signed-in user, so a caller
 * that changes it changes the index.
 */
package com.lanratix.craftmods.network.socketio.search;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchCacheItem;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchUserItem;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import addon.paths.StoragePaths;

/**
 * The search index of the chats on this device, for each signed-in user: by room, its other
 * members and its text messages, filled as messages arrive from the chat server.
 */
public final class CAChatSearchManager implements Serializable {
    private static final long serialVersionUID = 1833570004L;
    /**
     * Key under which StoragePaths holds the saved manager; getInstance reads the object back with
     * it.
     */
    private static final String SAVE_KEY = "CAChatSearchManager1833570004";

    private static CAChatSearchManager instance;
    // user id -> room id -> the room's index
    private final HashMap<String, HashMap<String, CAChatSearchCacheItem>> userRooms = new HashMap<>();

    public static synchronized CAChatSearchManager getInstance() {
        if (instance == null) {
            Object saved = StoragePaths.loadObject(SAVE_KEY);
            // A loaded object that is not a CAChatSearchManager, null included, leaves a new empty
            // index.
            instance = saved instanceof CAChatSearchManager ? (CAChatSearchManager) saved : new CAChatSearchManager();
        }
        return instance;
    }

    /** The signed-in user's rooms (an empty index for a guest). */
    public final synchronized HashMap<String, CAChatSearchCacheItem> getCacheItems() {
        String userID = CACommunityServer.instance.getUserID();
        // A guest gets a new map that is never stored, so anything written to it is lost; add and
        // indexRoom check isSignedIn before writing.
        if (userID == null) {
            return new HashMap<>();
        }
        HashMap<String, CAChatSearchCacheItem> rooms = userRooms.get(userID);
        if (rooms == null) {
            rooms = new HashMap<>();
            // A user's first call stores the new map, so later writes through it land in the
            // index.
            userRooms.put(userID, rooms);
        }
        return rooms;
    }

    public final HashMap<String, CAChatSearchCacheItem> getRoomIndex() { return getCacheItems(); }

    /**
     * Creates the room's entry on demand; it must be called with the instance lock held, as
     * indexRoom and add do.
     */
    private CAChatSearchCacheItem room(String roomID) {
        HashMap<String, CAChatSearchCacheItem> rooms = getCacheItems();
        CAChatSearchCacheItem item = rooms.get(roomID);
        if (item == null) {
            item = new CAChatSearchCacheItem();
            rooms.put(roomID, item);
        }
        return item;
    }

    /** Keeps the room's other members, to find the room by a member's name. */
    public final synchronized void indexRoom(CAChatRoom chatRoom) {
        if (chatRoom == null || chatRoom.roomID == null || !CACommunityServer.instance.isSignedIn()) {
            return;
        }
        CAChatSearchCacheItem item = room(chatRoom.roomID);
        // Clearing first makes the member list match the latest room data, so a member no longer
        // in otherUsers drops out.
        item.users.clear();
        List<CACommunityUser> others = chatRoom.otherUsers;
        if (others != null) {
            for (CACommunityUser user : others) {
                CAChatSearchUserItem userItem = new CAChatSearchUserItem();
                userItem.userID = user.userID;
                // A null nickname is stored as an empty string, so a member item's userName is
                // never null, unlike a message item's.
                userItem.userName = user.nickname != null ? user.nickname : "";
                userItem.thumbnail = user.thumbnail;
                userItem.userFrame = user.userFrame;
                item.users.add(userItem);
            }
        }
    }

    /** Adds a text message once (by its id). */
    public final synchronized void add(CAChatMessage message) {
        // Only text-like messages from a signed-in session are indexed; other types and messages
        // without a room are ignored.
        if (message == null || message.roomID == null || !message.isTextLike() || !CACommunityServer.instance.isSignedIn()) {
            return;
        }
        CAChatSearchCacheItem item = room(message.roomID);
        for (CAChatSearchMessageItem existing : item.messages) {
            // Since && binds tighter than ||, this reads (unique IDs match and are nonzero) or
            // (message IDs are equal). A message with unique ID 0 and message ID "a" is therefore
            // a duplicate of a stored item with message ID "a". Each add scans the room's whole
            // list.
            if (message.messageUniqueID != 0L && existing.messageUniequeID == message.messageUniqueID
                    || existing.messageID != null && existing.messageID.equals(message.messageID)) {
                return;
            }
        }
        CAChatSearchMessageItem messageItem = new CAChatSearchMessageItem();
        messageItem.messageID = message.messageID;
        messageItem.messageUniequeID = message.messageUniqueID;
        messageItem.content = message.getContent();
        messageItem.timestamp = message.timestamp;
        // The sender comes from the embedded user when there is one; otherwise only the plain
        // userID is kept, and the display fields stay null.
        messageItem.userID = message.user != null ? message.user.userID : message.userID;
        messageItem.userName = message.user != null ? message.user.nickname : null;
        messageItem.thumbnail = message.user != null ? message.user.thumbnail : null;
        messageItem.userFrame = message.user != null ? message.user.userFrame : null;
        item.messages.add(messageItem);
    }

    /** Removes the messages a recall message takes back. */
    public final synchronized void applyRecall(CAChatMessage recall) {
        if (recall == null || recall.roomID == null || recall.otherMessageIDs == null) {
            return;
        }
        // Uses get rather than room, so a recall for a room that was never indexed creates no
        // entry.
        CAChatSearchCacheItem item = getCacheItems().get(recall.roomID);
        if (item != null) {
            // Items with a null messageID are never removed by a recall.
            item.messages.removeIf(message -> message.messageID != null && recall.otherMessageIDs.contains(message.messageID));
        }
    }
}
