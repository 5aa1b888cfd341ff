package com.lanratix.craftmods.network.socketio.cache;

import com.lanratix.craftmods.serializable.CAChatMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import addon.paths.StoragePaths;

/**
 * Chat messages sent from this device that the server has not confirmed yet, and the messages
 * that are no longer shown: deleted on this device or recalled by their sender.
 */
public class CAChatCacheManager implements Serializable {
    private static final long serialVersionUID = 1833570001L;
    private static CAChatCacheManager instance;

    private ArrayList<CAChatMessage> localMessages = new ArrayList<>();
    private HashSet<String> deletedKeys = new HashSet<>();
    private HashSet<String> hiddenIDs = new HashSet<>();

    public static synchronized CAChatCacheManager getInstance() {
        if (instance == null) {
            instance = (CAChatCacheManager) StoragePaths.loadObject("CAChatCacheManager1833570001");
            if (instance == null) {
                instance = new CAChatCacheManager();
            } else {
                if (instance.localMessages == null) {
                    instance.localMessages = new ArrayList<>();
                }
                if (instance.deletedKeys == null) {
                    instance.deletedKeys = new HashSet<>();
                }
                if (instance.hiddenIDs == null) {
                    instance.hiddenIDs = new HashSet<>();
                }
            }
        }
        return instance;
    }

    private static String keyOf(CAChatMessage message) {
        if (message.messageUniqueID != 0L) {
            return String.valueOf(message.messageUniqueID);
        }
        return message.messageID;
    }

    // A message just sent from this device
    public final synchronized void add(CAChatMessage message) {
        if (message == null) {
            return;
        }
        this.localMessages.add(message);
        hideRecalled(message);
    }

    // A message as the server has it: it confirms the local copy sent with the same unique ID
    public final synchronized void saveMessage(CAChatMessage message) {
        if (message == null) {
            return;
        }
        if (message.messageUniqueID != 0L) {
            Iterator<CAChatMessage> it = this.localMessages.iterator();
            while (it.hasNext()) {
                if (it.next().messageUniqueID == message.messageUniqueID) {
                    it.remove();
                }
            }
        }
        hideRecalled(message);
    }

    private void hideRecalled(CAChatMessage message) {
        if (CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall == message.type && message.otherMessageIDs != null) {
            for (String messageID : message.otherMessageIDs) {
                if (messageID != null) {
                    this.hiddenIDs.add(messageID);
                }
            }
        }
    }

    // The local message sent with this upload key (or with this message ID)
    public final synchronized CAChatMessage findByUploadKey(String key) {
        if (key == null) {
            return null;
        }
        for (CAChatMessage message : this.localMessages) {
            if (key.equals(message.localUploadKey) || key.equals(message.messageID)) {
                return message;
            }
        }
        return null;
    }

    public final CAChatMessage getMessage(String key) {
        return findByUploadKey(key);
    }

    // True while the message is a local one that the server has not confirmed
    public final synchronized boolean isPending(CAChatMessage message) {
        if (message == null) {
            return false;
        }
        for (CAChatMessage local : this.localMessages) {
            if (local == message || (message.messageUniqueID != 0L && local.messageUniqueID == message.messageUniqueID)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCached(CAChatMessage message) {
        return isPending(message);
    }

    public final boolean containsMessage(CAChatMessage message) {
        return isPending(message);
    }

    public final synchronized ArrayList<CAChatMessage> getLocalMessages(String roomID) {
        ArrayList<CAChatMessage> messages = new ArrayList<>();
        for (CAChatMessage message : this.localMessages) {
            if (roomID != null && roomID.equals(message.roomID)) {
                messages.add(message);
            }
        }
        return messages;
    }

    // Deletes the message on this device only
    public final synchronized void deleteMessage(CAChatMessage message) {
        if (message == null) {
            return;
        }
        String key = keyOf(message);
        if (key != null) {
            this.deletedKeys.add(key);
        }
        this.localMessages.remove(message);
    }

    public final synchronized boolean isDeleted(CAChatMessage message) {
        String key = keyOf(message);
        return key != null && this.deletedKeys.contains(key);
    }

    // A message recalled by its sender
    public final synchronized boolean isHidden(CAChatMessage message) {
        return message.messageID != null && this.hiddenIDs.contains(message.messageID);
    }

    // Drops the unconfirmed local messages that are more than a day old
    public final synchronized void clearCache() {
        long expiry = System.currentTimeMillis() - 24L * 60L * 60L * 1000L;
        this.localMessages.removeIf(message -> message.timestamp < expiry);
    }
}
