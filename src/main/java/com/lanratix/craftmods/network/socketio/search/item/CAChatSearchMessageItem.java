package com.lanratix.craftmods.network.socketio.search.item;

import java.io.Serializable;

// A chat message as kept in the chat search index, with the sender's display data
public class CAChatSearchMessageItem implements Serializable {
    private static final long serialVersionUID = 1833570011L;
    public String messageID;
    public long messageUniequeID;
    public String content;
    public long timestamp;
    public String userID;
    public String userName;
    public String thumbnail;
    public String userFrame;
}
