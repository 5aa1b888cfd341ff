package com.lanratix.craftmods.network.socketio.cache;

import com.lanratix.craftmods.serializable.CAChatMessage;

import java.io.Serializable;

// What the device remembers about a chat room between visits: unread count, mute state and last message
public class CAChatRoomCacheItem implements Serializable {
    private static final long serialVersionUID = 1833570002L;
    public int unread;
    public boolean muted;
    public long timestamp;
    public String lastMessage;
    public CAChatMessage.CAChatMessageType lastMessageType;
    public String lastMessageID;
    public String lastMessageUserID;
}
